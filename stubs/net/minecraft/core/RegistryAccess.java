// Stand-in for Minecraft: the registries a level sees (here the server's data-pack registries).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<T> registry = (Registry<T>) registries.get(registryKey);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + registryKey);
        }
        return registry;
    }
}
