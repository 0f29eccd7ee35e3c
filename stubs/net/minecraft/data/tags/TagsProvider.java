// Stand-in for Minecraft: writes a registry's tag files from the tags a provider adds.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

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
    private final Map<TagKey<T>, List<Identifier>> tags = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    protected <E> TagAppender<E, T> appender(TagKey<T> tag, Function<E, Identifier> idOf) {
        List<Identifier> ids = tags.computeIfAbsent(tag, key -> new ArrayList<>());
        return new TagAppender<>(entry -> ids.add(idOf.apply(entry)));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenAccept(registries -> {
            addTags(registries);
            HolderLookup.RegistryLookup<T> registry = registries.lookupOrThrow(registryKey);
            tags.forEach((tag, ids) -> {
                // The game refuses a tag that names an entry its registry lacks.
                ids.stream().filter(id -> registry.get(ResourceKey.create(registryKey, id)).isEmpty()).findAny().ifPresent(id -> {
                    throw new IllegalStateException("Tag " + tag.location() + " names missing entry " + id);
                });
                DataProvider.saveStable(cache, Map.of("values", ids.stream().map(Identifier::toString).toList()),
                        output.json("data", "tags/" + registryKey.identifier().path(), tag.location()));
            });
        });
    }

    @Override
    public String getName() {
        // NeoForge also puts the mod id in this name.
        return "Tags for " + registryKey.identifier();
    }
}
