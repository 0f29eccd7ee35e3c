// Stand-in for NeoForge: registers client extensions for items.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            // A repeated item replaces its earlier extensions here; NeoForge throws instead.
            ITEM_EXTENSIONS.put(item, extensions);
        }
    }
}
