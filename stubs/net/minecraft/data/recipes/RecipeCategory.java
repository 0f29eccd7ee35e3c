// Stand-in for Minecraft: the recipe category of a crafted item.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    // Combat recipes sit in the crafting book's equipment tab.
    COMBAT("combat", "equipment");

    final String folderName;
    final String bookCategory;

    RecipeCategory(String folderName, String bookCategory) {
        this.folderName = folderName;
        this.bookCategory = bookCategory;
    }
}
