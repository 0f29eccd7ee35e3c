/*
 * Carries a client's request for a whip attack to the server as one boolean naming the hand.
 * Registration binds the type, codec and handler under protocol version "1". On receipt, the
 * handler defers to the main thread, checks that the sender is a server player holding a WhipItem
 * in that hand, and only then calls tryNormalAttack.
 */
package net.albevia.whipsandgiggles.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

public record WhipAttackPayload(boolean useOffHand) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WhipAttackPayload> TYPE =
            new CustomPacketPayload.Type<>(WhipsAndGiggles.identifier("attack_whip"));
    /**
     * The wire form is a single boolean: true selects the off hand and false the main hand.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WhipAttackPayload> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.BOOL, WhipAttackPayload::useOffHand, WhipAttackPayload::new);

    public static void registerServerboundHandler(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                WhipAttackPayload::handleNormalAttackRequest
        );
    }

    private static void handleNormalAttackRequest(WhipAttackPayload message, IPayloadContext context) {
        // enqueueWork runs the body on the main server thread rather than the network thread, so
        // the player and item state are read there.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;

            InteractionHand hand = message.useOffHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            ItemStack held = serverPlayer.getItemInHand(hand);
            // If the stack in the chosen hand is not a whip, the request is dropped without any
            // reply.
            if (!(held.getItem() instanceof WhipItem whip)) return;

            whip.tryNormalAttack(serverPlayer, hand);
        });
    }

    @Override
    public CustomPacketPayload.Type<WhipAttackPayload> type() {
        return TYPE;
    }
}
