/*
 * Runs the mod's data generation once into a shared temporary folder and checks what it wrote: the
 * enchantment definitions, the whip recipe and the advancement that unlocks it, the item models
 * and the item model definition, tags and English names. A last test compares the whole output
 * with the committed files under src/generated/resources. Any change to a generator must therefore
 * be followed by regenerating those files.
 */
package net.albevia.whipsandgiggles.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's data generation, run by the loader as a data run does. */
class DataGenerationTest {
    @TempDir
    static Path output;

    @BeforeAll
    static void runData() throws Exception {
        // Writes every generated file under output, laid out as a data run lays it out.
        ModLoader.runData(output);
    }

    /**
     * Parses one generated file, given relative to output, as a JSON object; a missing file throws
     * IOException and fails the test.
     */
    private static JsonObject read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(output.resolve(file))).getAsJsonObject();
    }

    /**
     * Parses expected JSON text, so comparisons go by JSON structure and values, not by spacing or
     * key order.
     */
    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    @Test
    void enchantmentsKeepTheirLevelsCostsAndExclusiveSet() throws IOException {
        JsonObject grappling = read("data/whipsandgiggles/enchantment/grappling.json");
        assertEquals(1, grappling.get("max_level").getAsInt());
        assertEquals("#whipsandgiggles:exclusive_set/whip_utility", grappling.get("exclusive_set").getAsString());
        assertEquals("#whipsandgiggles:enchantable/whip", grappling.get("supported_items").getAsString());
        // Grappling has one level with a flat minimum cost of 20.
        assertEquals(json("{\"base\":20,\"per_level_above_first\":0}"), grappling.get("min_cost"));

        JsonObject piercing = read("data/whipsandgiggles/enchantment/piercing.json");
        assertEquals(3, piercing.get("max_level").getAsInt());
        // Piercing's minimum cost rises by 10 per level: 10, 20 and 30 for levels 1 to 3.
        assertEquals(json("{\"base\":10,\"per_level_above_first\":10}"), piercing.get("min_cost"));
        // Grappling and piercing share one exclusive set, which marks them as incompatible with
        // each other; reach has none.
        assertEquals("#whipsandgiggles:exclusive_set/whip_utility", piercing.get("exclusive_set").getAsString());

        JsonObject reach = read("data/whipsandgiggles/enchantment/reach.json");
        assertEquals(3, reach.get("max_level").getAsInt());
        assertFalse(reach.has("exclusive_set"));
    }

    @Test
    void recipeCraftsTheWhipAndUnlocksWithString() throws IOException {
        JsonObject recipe = read("data/whipsandgiggles/recipe/whip.json");
        // A shaped pattern with a stick at the left of the middle row and four string around it;
        // the key maps S to stick and T to string, and the recipe yields one whip.
        assertEquals(json("[\" TT\",\"S T\",\" T \"]"), recipe.get("pattern"));
        assertEquals(json("{\"S\":\"minecraft:stick\",\"T\":\"minecraft:string\"}"), recipe.get("key"));
        assertEquals(json("{\"count\":1,\"id\":\"whipsandgiggles:whip\"}"), recipe.get("result"));

        // The recipe is unlocked when string enters the inventory.
        JsonObject advancement = read("data/whipsandgiggles/advancement/recipes/combat/whip.json");
        JsonObject hasString = advancement.getAsJsonObject("criteria").getAsJsonObject("has_string");
        assertEquals("minecraft:inventory_changed", hasString.get("trigger").getAsString());
        assertEquals(json("{\"items\":[{\"items\":\"minecraft:string\"}]}"), hasString.get("conditions"));
        assertEquals(json("{\"recipes\":[\"whipsandgiggles:whip\"]}"), advancement.get("rewards"));
    }

    @Test
    void eachStageModelDrawsItsOwnTexture() throws IOException {
        // Stage 1 is the base model's texture; stages 2 to 5 are separate handheld models with one
        // texture each.
        assertEquals("whipsandgiggles:item/whip1", read("assets/whipsandgiggles/models/item/whip.json")
                .getAsJsonObject("textures").get("layer0").getAsString());
        for (int stage = 2; stage <= 5; stage++) {
            JsonObject model = read("assets/whipsandgiggles/models/item/whip_stage_" + stage + ".json");
            assertEquals("minecraft:item/handheld", model.get("parent").getAsString());
            assertEquals("whipsandgiggles:item/whip" + stage, model.getAsJsonObject("textures").get("layer0").getAsString());
        }

        // The item definition first selects on display context. Its fallback dispatches on the
        // stage property, and entry 3, at threshold 1.0, picks the stage 5 model.
        JsonObject definition = read("assets/whipsandgiggles/items/whip.json").getAsJsonObject("model");
        assertEquals("minecraft:display_context", definition.get("property").getAsString());
        JsonObject animated = definition.getAsJsonObject("fallback");
        assertEquals("whipsandgiggles:stage", animated.get("property").getAsString());
        JsonArray entries = animated.getAsJsonArray("entries");
        assertEquals(1.0f, entries.get(3).getAsJsonObject().get("threshold").getAsFloat());
        assertEquals("whipsandgiggles:item/whip_stage_5",
                entries.get(3).getAsJsonObject().getAsJsonObject("model").get("model").getAsString());
    }

    @Test
    void tagsAndEnglishNamesCoverTheWhipAndItsEnchantments() throws IOException {
        assertEquals(json("[\"whipsandgiggles:whip\"]"), read("data/whipsandgiggles/tags/item/enchantable/whip.json").get("values"));
        assertEquals(json("[\"whipsandgiggles:grappling\",\"whipsandgiggles:piercing\"]"),
                read("data/whipsandgiggles/tags/enchantment/exclusive_set/whip_utility.json").get("values"));
        // Only the size of the tradeable tag is checked: three entries.
        assertEquals(3, read("data/minecraft/tags/enchantment/tradeable.json").getAsJsonArray("values").size());

        JsonObject english = read("assets/whipsandgiggles/lang/en_us.json");
        assertEquals("Whip", english.get("item.whipsandgiggles.whip").getAsString());
        assertEquals("Grappling", english.get("enchantment.whipsandgiggles.grappling").getAsString());
    }

    @Test
    void committedResourcesMatchAFreshRun() throws IOException {
        // The TreeMap keeps both maps sorted by relative path, so a failure lists added, missing
        // or changed files in order; the committed folder is resolved from the working directory.
        assertEquals(contents(output), contents(Path.of("src/generated/resources")));
    }

    private static Map<String, String> contents(Path root) throws IOException {
        Map<String, String> contents = new TreeMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Directories are skipped, and each file's text is keyed by its path relative to root,
            // so the two trees compare wherever they sit.
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                contents.put(root.relativize(file).toString(), Files.readString(file));
            }
        }
        return contents;
    }
}
