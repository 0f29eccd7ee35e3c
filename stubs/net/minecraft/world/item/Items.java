// Stand-in for Minecraft: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item STRING = register("string");
    public static final Item STICK = register("stick");

    private Items() {
    }

    private static Item register(String path) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(ResourceKey.create(Registries.ITEM, Identifier.parse(path)), item);
        return item;
    }
}
