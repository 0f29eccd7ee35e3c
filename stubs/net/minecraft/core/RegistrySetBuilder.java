// Stand-in for Minecraft: registries to build from bootstrap functions (data-pack entries).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<PendingRegistry<?>> registries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> registryKey, RegistryBootstrap<T> bootstrap) {
        registries.add(new PendingRegistry<>(registryKey, bootstrap));
        return this;
    }

    /** Each registry holds the base lookup's entries plus those its bootstrap registers. */
    public List<Registry<?>> build(HolderLookup.Provider base) {
        return registries.stream().<Registry<?>>map(registry -> registry.build(base)).toList();
    }

    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record PendingRegistry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        Registry<T> build(HolderLookup.Provider base) {
            Registry<T> registry = new Registry<>(key);
            if (base.lookupOrThrow(key) instanceof Registry<T> existing) {
                existing.holders().forEach(holder -> registry.register(holder.key(), holder.value()));
            }
            bootstrap.run(new BootstrapContext<>() {
                @Override
                public void register(ResourceKey<T> entryKey, T value) {
                    registry.register(entryKey, value);
                }

                // Tag contents come from the tag providers' files; here a tag is known by name.
                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                    return HolderSet.Named::new;
                }
            });
            return registry;
        }
    }
}
