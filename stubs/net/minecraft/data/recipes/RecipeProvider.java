// Stand-in for Minecraft: a mod's recipes, built through a Runner once the registries are ready.
package net.minecraft.data.recipes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.ItemLike;

public abstract class RecipeProvider {
    protected final RecipeOutput output;

    // Item ids come from the built-in item registry, so the lookup is not kept.
    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.output = output;
    }

    protected abstract void buildRecipes();

    public ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    /** Met once the player's inventory holds the item. */
    public Criterion<?> has(ItemLike item) {
        return new Criterion<>("minecraft:inventory_changed", Map.of("items", List.of(Map.of("items", ShapedRecipeBuilder.itemId(item)))));
    }

    public abstract static class Runner implements DataProvider {
        private final PackOutput packOutput;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
            this.packOutput = packOutput;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public CompletableFuture<?> run(CachedOutput cache) {
            // A recipe saved twice under one id overwrites its files here; Minecraft's runner
            // throws on a duplicate recipe id.
            return registries.thenAccept(lookup -> createRecipeProvider(lookup, (recipeId, recipe, advancementId, advancement) -> {
                DataProvider.saveStable(cache, recipe, packOutput.json("data", "recipe", recipeId));
                DataProvider.saveStable(cache, advancement, packOutput.json("data", "advancement", advancementId));
            }).buildRecipes());
        }
    }
}
