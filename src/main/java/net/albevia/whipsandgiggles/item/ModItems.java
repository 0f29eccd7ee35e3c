/*
 * Declares the mod's item registry and the whip item. Entries are created only after register
 * attaches the registry to the mod event bus, so WHIP can be resolved only once registration has
 * run.
 */
package net.albevia.whipsandgiggles.item;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.item.custom.WhipItem;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(WhipsAndGiggles.MOD_ID);

    /**
     * Gives the whip 384 points of durability.
     */
    public static final DeferredItem<WhipItem> WHIP = ITEMS.registerItem("whip", WhipItem::new, properties -> properties.durability(384));

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
