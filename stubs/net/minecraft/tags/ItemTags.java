// Stand-in for Minecraft: the vanilla item tags the mod adds to.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> MELEE_WEAPON_ENCHANTABLE = TagKey.create(Registries.ITEM, Identifier.parse("enchantable/melee_weapon"));
    public static final TagKey<Item> SHARP_WEAPON_ENCHANTABLE = TagKey.create(Registries.ITEM, Identifier.parse("enchantable/sharp_weapon"));
    public static final TagKey<Item> DURABILITY_ENCHANTABLE = TagKey.create(Registries.ITEM, Identifier.parse("enchantable/durability"));

    private ItemTags() {
    }
}
