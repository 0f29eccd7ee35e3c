/*
 * Holds the data keys for the whip's tags and enchantments, and reads an enchantment level off an
 * item stack by key. One lookup resolves the key through a level's registries. The other scans the
 * stack's own enchantments and needs no level. Both return 0 when nothing matches.
 */
package net.albevia.whipsandgiggles.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.albevia.whipsandgiggles.WhipsAndGiggles;

public final class ModEnchantments {
    /**
     * These tag keys only name tags, so which items and enchantments belong to them comes from tag
     * data.
     */
    public static final TagKey<Item> WHIP_ENCHANTABLE_ITEMS =
            TagKey.create(Registries.ITEM, WhipsAndGiggles.identifier("enchantable/whip"));
    public static final TagKey<Enchantment> EXCLUSIVE_WHIP_ENCHANTMENTS =
            TagKey.create(Registries.ENCHANTMENT, WhipsAndGiggles.identifier("exclusive_set/whip_utility"));

    public static final ResourceKey<Enchantment> GRAPPLING = createEnchantmentKey("grappling");
    public static final ResourceKey<Enchantment> PIERCING = createEnchantmentKey("piercing");
    public static final ResourceKey<Enchantment> REACH = createEnchantmentKey("reach");

    private static ResourceKey<Enchantment> createEnchantmentKey(String path) {
        return ResourceKey.create(Registries.ENCHANTMENT, WhipsAndGiggles.identifier(path));
    }

    /**
     * Resolves the key in the level's enchantment registry, then asks the stack for that holder's
     * level. A key missing from the registry gives 0, while lookupOrThrow still throws if the
     * registry itself is absent.
     */
    public static int getEnchantmentLevel(ItemStack stack, Level level, ResourceKey<Enchantment> enchantmentKey) {
        return level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .get(enchantmentKey)
                .map(stack::getEnchantmentLevel)
                .orElse(0);
    }

    public static int getEnchantmentLevel(ItemStack stack, ResourceKey<Enchantment> enchantmentKey) {
        // Walks the enchantments stored on the stack and returns the level of the first holder
        // whose key matches, so no registry access is needed.
        for (Holder<Enchantment> enchantmentHolder : stack.getTagEnchantments().keySet()) {
            if (enchantmentHolder.is(enchantmentKey)) {
                return stack.getEnchantmentLevel(enchantmentHolder);
            }
        }
        return 0;
    }
}
