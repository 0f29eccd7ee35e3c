// Stand-in for Minecraft: builds a shaped crafting recipe and its unlocking advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final String result;
    private final List<String> pattern = new ArrayList<>();
    private final Map<String, String> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = itemId(result);
    }

    static String itemId(ItemLike item) {
        return BuiltInRegistries.ITEM.getResourceKey(item.asItem()).orElseThrow().identifier().toString();
    }

    public ShapedRecipeBuilder pattern(String row) {
        pattern.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        key.put(symbol.toString(), itemId(item));
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Saved under the result's id; the advancement unlocks it once any criterion is met. */
    public void save(RecipeOutput output) {
        // Unlike Minecraft's builder, nothing here checks row widths, undefined, unused or
        // repeated symbols, or a missing unlock criterion; a later define of a symbol replaces its
        // item.
        Identifier id = Identifier.parse(result);
        Map<String, Criterion<?>> allCriteria = new LinkedHashMap<>();
        allCriteria.put("has_the_recipe", new Criterion<>("minecraft:recipe_unlocked", Map.of("recipe", result)));
        allCriteria.putAll(criteria);
        output.accept(id,
                Map.of("type", "minecraft:crafting_shaped", "category", category.bookCategory, "key", key,
                        "pattern", pattern, "result", Map.of("count", 1, "id", result)),
                Identifier.fromNamespaceAndPath(id.namespace(), "recipes/" + category.folderName + "/" + id.path()),
                Map.of("parent", "minecraft:recipes/root", "criteria", allCriteria,
                        "requirements", List.of(List.copyOf(allCriteria.keySet())), "rewards", Map.of("recipes", List.of(result))));
    }
}
