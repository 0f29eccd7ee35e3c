// Stand-in for Minecraft: the vanilla enchantment tags the mod adds to.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> IN_ENCHANTING_TABLE = TagKey.create(Registries.ENCHANTMENT, Identifier.parse("in_enchanting_table"));
    public static final TagKey<Enchantment> ON_RANDOM_LOOT = TagKey.create(Registries.ENCHANTMENT, Identifier.parse("on_random_loot"));
    public static final TagKey<Enchantment> TRADEABLE = TagKey.create(Registries.ENCHANTMENT, Identifier.parse("tradeable"));

    private EnchantmentTags() {
    }
}
