/*
 * Client-only subscriber that forwards client setup events to the whip's client code and to client
 * data generation. Each handler is a single delegation, so the registration logic lives in
 * WhipClientExtensions and ModDatagen. Being limited to Dist.CLIENT keeps these client classes
 * from loading on a dedicated server.
 */
package net.albevia.whipsandgiggles.events;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.client.WhipClientExtensions;
import net.albevia.whipsandgiggles.datagen.ModDatagen;

@EventBusSubscriber(modid = WhipsAndGiggles.MOD_ID, value = Dist.CLIENT)
public final class ClientBusEvents {
    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        WhipClientExtensions.registerItemExtensions(event);
    }

    /**
     * Registers a range-select item model property, whose numeric value chooses between model
     * entries.
     */
    @SubscribeEvent
    public static void registerTextureStageProperty(RegisterRangeSelectItemModelPropertyEvent event) {
        WhipClientExtensions.registerTextureStageProperty(event);
    }

    @SubscribeEvent
    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        WhipClientExtensions.registerRenderStateModifiers(event);
    }

    /**
     * Client data generation runs here, while the server half runs in ModEvents.
     */
    @SubscribeEvent
    public static void gatherClientData(GatherDataEvent.Client event) {
        ModDatagen.gatherClientData(event);
    }
}
