/*
 * Registers data providers for the two data-generation sides, each with its run flag set to true.
 * The client handler adds the item model and English language providers. The server handler
 * registers the enchantment provider first. It then hands that provider's registry lookup future
 * to the recipe, item tag and enchantment tag providers, so all three resolve registries through
 * the same lookup.
 */
package net.albevia.whipsandgiggles.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.albevia.whipsandgiggles.datagen.providers.ModEnchantmentProvider;
import net.albevia.whipsandgiggles.datagen.providers.ModEnchantmentTagsProvider;
import net.albevia.whipsandgiggles.datagen.providers.ModItemModelProvider;
import net.albevia.whipsandgiggles.datagen.providers.ModItemTagsProvider;
import net.albevia.whipsandgiggles.datagen.providers.ModLanguageProvider;
import net.albevia.whipsandgiggles.datagen.providers.ModRecipeProvider;

public final class ModDatagen {
    public static void gatherClientData(GatherDataEvent.Client event) {
        DataGenerator dataGenerator = event.getGenerator();
        PackOutput packOutput = dataGenerator.getPackOutput();
        dataGenerator.addProvider(true, new ModItemModelProvider(packOutput));
        dataGenerator.addProvider(true, new ModLanguageProvider(packOutput));
    }

    public static void gatherServerData(GatherDataEvent.Server event) {
        DataGenerator dataGenerator = event.getGenerator();
        PackOutput packOutput = dataGenerator.getPackOutput();
        // addProvider returns the provider it was given, so it can be kept for the lookup below.
        ModEnchantmentProvider enchantmentProvider = dataGenerator.addProvider(true, new ModEnchantmentProvider(packOutput, event.getLookupProvider()));
        // getRegistryProvider yields the lookup patched with the entries this provider adds, so
        // the later providers can resolve the mod's enchantments alongside the built-in
        // registries.
        CompletableFuture<HolderLookup.Provider> registryLookupFuture = enchantmentProvider.getRegistryProvider();

        // The Runner is what gets registered; it builds the actual recipe provider once the lookup
        // future completes.
        dataGenerator.addProvider(true, new ModRecipeProvider.Runner(packOutput, registryLookupFuture));
        dataGenerator.addProvider(true, new ModItemTagsProvider(packOutput, registryLookupFuture));
        dataGenerator.addProvider(true, new ModEnchantmentTagsProvider(packOutput, registryLookupFuture));
    }
}
