// Stand-in for Minecraft: the recipe book category of a crafted item.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    // Combat items show in the crafting book's equipment tab.
    COMBAT("combat", "equipment");

    private final String folderName;
    private final String bookCategory;

    RecipeCategory(String folderName, String bookCategory) {
        this.folderName = folderName;
        this.bookCategory = bookCategory;
    }

    /** Folder of the recipe's unlocking advancement. */
    public String getFolderName() {
        return folderName;
    }

    /** The crafting book tab written in the recipe. */
    public String getBookCategory() {
        return bookCategory;
    }
}
