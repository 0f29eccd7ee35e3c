// Stand-in for Minecraft: a registry, entries kept in registration order.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        // A repeated key silently replaces the earlier entry here, whereas the game's registry
        // throws on a duplicate key.
        entries.put(entryKey, holder);
        return holder;
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey));
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return entries.values().stream().filter(holder -> holder.value() == value).map(Holder.Reference::key).findFirst();
    }

    public Collection<Holder.Reference<T>> holders() {
        return entries.values();
    }
}
