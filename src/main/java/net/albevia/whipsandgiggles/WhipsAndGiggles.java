/*
 * Mod entry point. The constructor registers data components and then items on the mod event bus
 * and attaches the server-side whip config. identifier builds resource ids under this mod's
 * namespace.
 */
package net.albevia.whipsandgiggles;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.albevia.whipsandgiggles.component.ModDataComponents;
import net.albevia.whipsandgiggles.config.WhipConfig;
import net.albevia.whipsandgiggles.item.ModItems;

@Mod(WhipsAndGiggles.MOD_ID)
public class WhipsAndGiggles {
    public static final String MOD_ID = "whipsandgiggles";

    public WhipsAndGiggles(IEventBus modEventBus, ModContainer modContainer) {
        ModDataComponents.register(modEventBus);
        ModItems.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.SERVER, WhipConfig.SERVER_CONFIG_SPEC);
    }

    /**
     * For example, identifier("whip") yields whipsandgiggles:whip.
     */
    public static Identifier identifier(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
