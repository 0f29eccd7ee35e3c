/*
 * Fills the exclusivity tag that ModEnchantmentProvider reads, and adds all three whip
 * enchantments to the vanilla tags that make an enchantment available from the enchanting table,
 * on randomly enchanted loot and in villager trades.
 */
package net.albevia.whipsandgiggles.datagen.providers;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.EnchantmentTagsProvider;
import net.minecraft.tags.EnchantmentTags;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.enchantment.ModEnchantments;

public class ModEnchantmentTagsProvider extends EnchantmentTagsProvider {
    public ModEnchantmentTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
        super(output, registryLookup, WhipsAndGiggles.MOD_ID);
    }

    @Override
    protected void addTags(HolderLookup.Provider registryLookup) {
        // REACH is left out of this tag, which keeps it compatible with both GRAPPLING and
        // PIERCING.
        tag(ModEnchantments.EXCLUSIVE_WHIP_ENCHANTMENTS)
                .add(ModEnchantments.GRAPPLING)
                .add(ModEnchantments.PIERCING);

        // An enchantment left out of these three vanilla tags would not be offered by the
        // enchanting table, put on random loot or sold in trades.
        tag(EnchantmentTags.IN_ENCHANTING_TABLE)
                .add(ModEnchantments.GRAPPLING)
                .add(ModEnchantments.PIERCING)
                .add(ModEnchantments.REACH);

        tag(EnchantmentTags.ON_RANDOM_LOOT)
                .add(ModEnchantments.GRAPPLING)
                .add(ModEnchantments.PIERCING)
                .add(ModEnchantments.REACH);

        tag(EnchantmentTags.TRADEABLE)
                .add(ModEnchantments.GRAPPLING)
                .add(ModEnchantments.PIERCING)
                .add(ModEnchantments.REACH);
    }
}
