// Stand-in for NeoForge: writes one locale's translation file for a mod.
package net.neoforged.neoforge.common.data;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public abstract class LanguageProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final String locale;
    private final Map<String, String> translations = new TreeMap<>();

    public LanguageProvider(PackOutput output, String modId, String locale) {
        this.output = output;
        this.modId = modId;
        this.locale = locale;
    }

    protected abstract void addTranslations();

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        addTranslations();
        // Writes the file even when no translations were added; NeoForge skips an empty one.
        DataProvider.saveStable(cache, translations, output.json("assets", "lang", Identifier.fromNamespaceAndPath(modId, locale)));
        return CompletableFuture.completedFuture(null);
    }

    /** The game names an item by the key item.<namespace>.<path>. */
    public void add(Item item, String name) {
        Identifier id = BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow().identifier();
        add("item." + id.namespace() + "." + id.path().replace('/', '.'), name);
    }

    public void add(String key, String value) {
        // A repeated key overwrites the earlier value here; NeoForge throws on a duplicate key.
        translations.put(key, value);
    }

    @Override
    public String getName() {
        return "Languages: " + locale;
    }
}
