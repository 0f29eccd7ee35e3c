// Stand-in for Minecraft: a mod's recipes, built through a Runner once the registries are ready.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.output = output;
    }

    protected abstract void buildRecipes();

    public ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return ShapedRecipeBuilder.shaped(category, result);
    }

    /** Met when the player's inventory gains the item. */
    public Criterion<?> has(ItemLike item) {
        JsonObject predicate = new JsonObject();
        predicate.addProperty("items", ShapedRecipeBuilder.itemId(item).toString());
        JsonArray items = new JsonArray();
        items.add(predicate);
        JsonObject conditions = new JsonObject();
        conditions.add("items", items);
        return new Criterion<>("minecraft:inventory_changed", conditions);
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
            return registries.thenAccept(lookup -> createRecipeProvider(lookup, (recipeId, recipe, advancementId, advancement) -> {
                DataProvider.saveStable(cache, recipe, packOutput.json(PackOutput.Target.DATA_PACK, "recipe", recipeId));
                DataProvider.saveStable(cache, advancement, packOutput.json(PackOutput.Target.DATA_PACK, "advancement", advancementId));
            }).buildRecipes());
        }
    }
}
