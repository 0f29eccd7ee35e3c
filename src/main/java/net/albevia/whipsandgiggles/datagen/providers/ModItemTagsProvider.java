/*
 * Puts the whip in the mod's enchantable-items tag, which ModEnchantmentProvider reads as the
 * supported and primary items. It also adds the whip to the vanilla melee, sharp-weapon and
 * durability enchantable tags, so vanilla enchantments from those groups can be applied to it as
 * well.
 */
package net.albevia.whipsandgiggles.datagen.providers;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.enchantment.ModEnchantments;
import net.albevia.whipsandgiggles.item.ModItems;

public class ModItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
        // Each item maps to its key in the built-in item registry, and orElseThrow stops
        // generation for an item that has no key there.
        super(output, Registries.ITEM, registryLookup,
                item -> BuiltInRegistries.ITEM.getResourceKey(item)
                        .orElseThrow(),
                WhipsAndGiggles.MOD_ID);
    }

    @Override
    protected void addTags(HolderLookup.Provider registryLookup) {
        // WHIP.get() needs the item already registered, which holds once data generation runs.
        tag(ModEnchantments.WHIP_ENCHANTABLE_ITEMS)
                .add(ModItems.WHIP.get());

        tag(ItemTags.MELEE_WEAPON_ENCHANTABLE)
                .add(ModItems.WHIP.get());

        tag(ItemTags.SHARP_WEAPON_ENCHANTABLE)
                .add(ModItems.WHIP.get());

        tag(ItemTags.DURABILITY_ENCHANTABLE)
                .add(ModItems.WHIP.get());
    }
}
