/*
 * Common subscriber that ties whip behavior into game events. Per-player whip action state
 * advances on each server player tick. That state is cleared when a player logs out or changes
 * dimension, and all of it is cleared when the server stops. The class also rewrites whip
 * attribute modifiers from the stack, routes tooltips, registers the attack payload handler and
 * runs server data generation.
 */
package net.albevia.whipsandgiggles.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.datagen.ModDatagen;
import net.albevia.whipsandgiggles.item.custom.WhipItem;
import net.albevia.whipsandgiggles.network.WhipAttackPayload;

@EventBusSubscriber(modid = WhipsAndGiggles.MOD_ID)
public final class ModEvents {
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players are ticked, so whip actions advance on the logical server and
        // client-side players skip this.
        if (event.getEntity() instanceof ServerPlayer player) {
            WhipItem.tickPlayerWhipActions(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        WhipItem.clearPlayerWhipActions(event.getEntity());
    }

    /**
     * Dimension changes clear the same state as logout, so actions started in the previous level
     * do not carry over.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        WhipItem.clearPlayerWhipActions(event.getEntity());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        WhipItem.clearAllWhipActions();
    }

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (event.getItemStack().getItem() instanceof WhipItem) {
            // Each computed entry replaces any modifier with the same id on that attribute, so
            // values derived from the stack take the place of the defaults instead of stacking
            // with them.
            for (ItemAttributeModifiers.Entry entry : WhipItem.calculateAttributeModifiers(event.getItemStack()).modifiers()) {
                event.replaceModifier(entry.attribute(), entry.modifier(), entry.slot());
            }
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Runs for every item's tooltip, since the event reaches WhipItem unfiltered.
        WhipItem.updateAttackDamageTooltip(event);
    }

    @SubscribeEvent
    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        WhipAttackPayload.registerServerboundHandler(event);
    }

    @SubscribeEvent
    public static void gatherServerData(GatherDataEvent.Server event) {
        ModDatagen.gatherServerData(event);
    }
}
