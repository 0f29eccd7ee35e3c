// Stand-in for Minecraft: receives each finished recipe with the advancement that unlocks it.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;

public interface RecipeOutput {
    void accept(Identifier recipeId, JsonObject recipe, Identifier advancementId, JsonObject advancement);
}
