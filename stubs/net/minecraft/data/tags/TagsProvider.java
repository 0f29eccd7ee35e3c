// Stand-in for Minecraft: writes a registry's tag files from the tags a provider adds.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput output;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modId;
    private final Map<TagKey<T>, List<Identifier>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    /** The entry ids of a tag, for the subclasses' appenders to fill. */
    protected List<Identifier> entries(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, key -> new ArrayList<>());
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(registries -> {
            addTags(registries);
            HolderLookup.RegistryLookup<T> registry = registries.lookupOrThrow(registryKey);
            tags.forEach((tag, ids) -> {
                JsonArray values = new JsonArray();
                for (Identifier id : ids) {
                    // The game refuses a tag that names an entry its registry lacks.
                    if (registry.get(ResourceKey.create(registryKey, id)).isEmpty()) {
                        throw new IllegalStateException("Tag " + tag.location() + " names missing entry " + id);
                    }
                    values.add(id.toString());
                }
                JsonObject json = new JsonObject();
                json.add("values", values);
                DataProvider.saveStable(cache, json,
                        output.json(PackOutput.Target.DATA_PACK, "tags/" + registryKey.identifier().path(), tag.location()));
            });
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.identifier() + " from " + modId;
    }
}
