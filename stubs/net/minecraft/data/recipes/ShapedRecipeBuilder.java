// Stand-in for Minecraft: builds a shaped crafting recipe and its unlocking advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Identifier result;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Identifier> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = itemId(result);
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    static Identifier itemId(ItemLike item) {
        return BuiltInRegistries.ITEM.getResourceKey(item.asItem()).orElseThrow().identifier();
    }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.getFirst().length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line");
        }
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        key.put(symbol, itemId(item));
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** Saves under the result item's id; the advancement goes under recipes/<category>/. */
    public void save(RecipeOutput output) {
        String symbols = String.join("", rows).replace(" ", "");
        for (char symbol : symbols.toCharArray()) {
            if (!key.containsKey(symbol)) {
                throw new IllegalStateException("Symbol " + symbol + " is not defined");
            }
        }
        if (key.keySet().stream().anyMatch(symbol -> symbols.indexOf(symbol) < 0)) {
            throw new IllegalStateException("A defined symbol is not used in the pattern");
        }
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + result);
        }
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", category.getBookCategory());
        JsonObject keyJson = new JsonObject();
        key.forEach((symbol, item) -> keyJson.addProperty(symbol.toString(), item.toString()));
        recipe.add("key", keyJson);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        recipe.add("pattern", pattern);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("count", 1);
        resultJson.addProperty("id", result.toString());
        recipe.add("result", resultJson);
        output.accept(result, recipe, Identifier.fromNamespaceAndPath(result.namespace(),
                "recipes/" + category.getFolderName() + "/" + result.path()), advancement());
    }

    /** Unlocks the recipe once it is known or any unlockedBy criterion is met. */
    private JsonObject advancement() {
        JsonObject recipeCondition = new JsonObject();
        recipeCondition.addProperty("recipe", result.toString());
        Map<String, Criterion<?>> allCriteria = new LinkedHashMap<>();
        allCriteria.put("has_the_recipe", new Criterion<>("minecraft:recipe_unlocked", recipeCondition));
        allCriteria.putAll(criteria);
        JsonObject criteriaJson = new JsonObject();
        JsonArray anyOf = new JsonArray();
        allCriteria.forEach((name, criterion) -> {
            criteriaJson.add(name, criterion.toJson());
            anyOf.add(name);
        });
        JsonArray requirements = new JsonArray();
        requirements.add(anyOf);
        JsonArray recipes = new JsonArray();
        recipes.add(result.toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", recipes);
        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");
        advancement.add("criteria", criteriaJson);
        advancement.add("requirements", requirements);
        advancement.add("rewards", rewards);
        return advancement;
    }
}
