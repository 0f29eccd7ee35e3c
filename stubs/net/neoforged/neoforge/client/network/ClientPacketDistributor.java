// Stand-in for NeoForge: sends a payload from the client to the integrated server through its
// registered codec and hands it to the server handler.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... others) {
        deliver(payload);
        for (CustomPacketPayload other : others) {
            deliver(other);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        PayloadRegistrar.ServerboundChannel<T> channel = (PayloadRegistrar.ServerboundChannel<T>) PayloadRegistrar.SERVERBOUND_CHANNELS.get(payload.type().id());
        if (channel == null) {
            throw new IllegalStateException("No server handler for payload " + payload.type().id());
        }
        // Unlike NeoForge, which sends over the connection, this stub round-trips the codec and
        // runs the server handler at once on the calling thread; it needs a singleplayer server.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        channel.codec().encode(buffer, payload);
        T received = channel.codec().decode(buffer);
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        Player sender = server.getPlayer(Minecraft.getInstance().player.getUUID());
        channel.handler().handle(received, new IPayloadContext() {
            @Override
            public void enqueueWork(Runnable work) {
                server.execute(work);
            }

            @Override
            public Player player() {
                return sender;
            }
        });
    }
}
