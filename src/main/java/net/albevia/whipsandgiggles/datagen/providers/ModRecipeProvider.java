package net.albevia.whipsandgiggles.datagen.providers;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.world.item.Items;
import net.albevia.whipsandgiggles.item.ModItems;

public class ModRecipeProvider extends RecipeProvider {
    public ModRecipeProvider(HolderLookup.Provider registryLookup, RecipeOutput output) {
        super(registryLookup, output);
    }

    @Override
    protected void buildRecipes() {
        // The shaped recipe uses four string in a curve to the right and one stick at the left of
        // the middle row. It unlocks once the player holds string, and save is given no id, so the
        // recipe id comes from the result item.
        shaped(RecipeCategory.COMBAT, ModItems.WHIP.get())
                .pattern(" TT")
                .pattern("S T")
                .pattern(" T ")
                .define('T', Items.STRING)
                .define('S', Items.STICK)
                .unlockedBy("has_string", has(Items.STRING))
                .save(this.output);
    }

    /**
     * Data generation runs this Runner rather than ModRecipeProvider, because the recipe provider
     * needs a resolved lookup and an output that only exist once the future completes.
     */
    public static class Runner extends RecipeProvider.Runner {
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registryLookupFuture) {
            super(output, registryLookupFuture);
        }

        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registryLookup, RecipeOutput output) {
            // Called by the base Runner with the completed lookup and its recipe output, and a
            // fresh provider is built for each run.
            return new ModRecipeProvider(registryLookup, output);
        }

        @Override
        public String getName() {
            // This name identifies the provider in the generator's output and cache.
            return "Whips & Giggles recipes";
        }
    }
}
