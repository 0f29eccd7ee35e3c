// Stand-in for Minecraft: receives each recipe with the advancement that unlocks it.
package net.minecraft.data.recipes;

import net.minecraft.resources.Identifier;

public interface RecipeOutput {
    void accept(Identifier recipeId, Object recipe, Identifier advancementId, Object advancement);
}
