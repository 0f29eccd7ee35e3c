/*
 * Runs the mod end to end as a standalone program: it loads the mod as a client, starts its
 * integrated server in a new temporary folder and prints what registration produced. It then joins
 * that server, puts a whip in both player copies' main hands and spawns a mob three blocks ahead.
 * Next it drives a left-click lash and a full charge through game events and client ticks,
 * printing the mob's health, whip wear and cooldown after each. Last, it prints the damage line of
 * the tooltip after the whip's handler has rewritten it.
 */
package net.albevia.whipsandgiggles.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.albevia.whipsandgiggles.client.WhipClientExtensions;
import net.albevia.whipsandgiggles.config.WhipConfig;
import net.albevia.whipsandgiggles.item.ModItems;

/**
 * The host's part and no more: loads the mod as a client with its integrated server, starts the
 * server in a fresh folder, and acts through the game's own entry points.
 */
public final class WhipExample {
    public static void main(String[] args) throws Exception {
        // The prints below read registries, config values and payload channels that this load
        // fills.
        ModContainer mod = ModLoader.load(Dist.CLIENT);
        // Each run gets its own new folder, so no server config from an earlier run is read, and a
        // missing config file is written with defaults, as StartAndConfigTest expects.
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("whip-example-server"));
        server.start();
        System.out.println("Mod: " + mod.getModId());
        System.out.println("Item whipsandgiggles:whip: " + ModItems.WHIP.get().getClass().getSimpleName() + ", max damage " + new ItemStack(ModItems.WHIP.get()).getMaxDamage());
        BuiltInRegistries.DATA_COMPONENT_TYPE.holders().forEach(holder -> System.out.println("Data component type: " + holder.key().identifier()));
        // With a freshly written config these are the defaults, 6.0 damage and 4.75 blocks.
        System.out.println("Server config: fullChargeDamage " + WhipConfig.getFullChargeDamage() + ", reach " + WhipConfig.getAttackReach() + " blocks");
        PayloadRegistrar.SERVERBOUND_CHANNELS.keySet().forEach(id -> System.out.println("Payload with server handler: " + id));

        Minecraft client = Minecraft.getInstance();
        // Joining creates client.player, whose UUID then finds the matching server-side player.
        // Server and client each hold their own copy, so position and held whip are set on both.
        client.joinIntegratedServer(server);
        ServerPlayer player = server.getPlayer(client.player.getUUID());
        player.setPos(0.5D, 64.0D, 0.5D);
        client.player.setPos(0.5D, 64.0D, 0.5D);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WHIP.get()));
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WHIP.get()));
        // A 0.6 by 1.95 living entity at z 3.5, three blocks along +Z from the player at z 0.5.
        LivingEntity mob = new LivingEntity(server.overworld(), 0.6F, 1.95F);
        mob.setPos(0.5D, 64.0D, 3.5D);
        server.overworld().addFreshEntity(mob);
        System.out.println("A mob stands 3 blocks in front of the player, health " + mob.getHealth());

        // Left click: the attack key, as the client posts it.
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
        // Samples the stage before each of 11 client ticks, so entry i is the stage i ticks after
        // the click; ClientAnimationTest expects 0.25 rising to 1.0, holding, then falling to 0.0
        // at the eleventh sample.
        List<String> stages = new ArrayList<>();
        for (int tick = 0; tick < 11; tick++) {
            // Reads the stage for the client player's main-hand stack, the same value the item
            // model reads.
            stages.add(String.valueOf(new WhipClientExtensions.WhipStageProperty().get(client.player.getMainHandItem(), client.level, client.player, 0)));
            client.runTick();
        }
        System.out.println("Left click: texture stage per client tick " + stages);
        report("Left click", player, mob);
        // Three more ticks, so 14 client ticks separate the click from the charge that follows.
        tick(client, 3);

        // Full charge: hold use for 8 ticks, release, and the strike lands 3 ticks later.
        player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        tick(client, 8);
        player.releaseUsingItem();
        tick(client, 3);
        report("Full charge", player, mob);

        ItemStack whip = player.getMainHandItem();
        // A damage line in the game's own attribute format for 4.05. The tooltip handler rewrites
        // it in place, and LashingTest expects it to read as 4.05-6 afterwards.
        List<Component> tooltip = new ArrayList<>(List.of(Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0",
                ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(4.05D), Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId())))));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(whip, tooltip));
        System.out.println("Tooltip damage line: " + tooltip.getFirst().getString());
        server.stop();
    }

    /**
     * Prints the mob's health and the server-side whip's wear and remaining cooldown, read after
     * the strike has had its ticks.
     */
    private static void report(String action, ServerPlayer player, LivingEntity mob) {
        ItemStack whip = player.getMainHandItem();
        System.out.println(action + ": mob health " + mob.getHealth() + ", whip damage " + whip.getDamageValue() + "/" + whip.getMaxDamage()
                + ", cooldown " + player.getCooldowns().getRemainingTicks(whip) + " ticks");
    }

    /**
     * Each pass runs one client tick; the pending strike, the cooldown and the animation advance
     * through these.
     */
    private static void tick(Minecraft client, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            client.runTick();
        }
    }
}
