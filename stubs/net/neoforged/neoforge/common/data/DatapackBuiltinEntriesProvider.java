// Stand-in for NeoForge: writes the data-pack registry entries that a RegistrySetBuilder builds.
package net.neoforged.neoforge.common.data;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final Set<String> modIds;
    private final CompletableFuture<List<Registry<?>>> built;
    private final CompletableFuture<HolderLookup.Provider> registryProvider;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.modIds = modIds;
        this.built = registries.thenApply(builder::build);
        this.registryProvider = registries.thenCombine(built, DatapackBuiltinEntriesProvider::withBuilt);
    }

    /** The built registries stand in place of the base lookup's own. */
    private static HolderLookup.Provider withBuilt(HolderLookup.Provider base, List<Registry<?>> builtRegistries) {
        return new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                return builtRegistries.stream().filter(registry -> registry.key().equals(key))
                        .map(registry -> (HolderLookup.RegistryLookup<T>) registry)
                        .findFirst().orElseGet(() -> base.lookupOrThrow(key));
            }
        };
    }

    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registryProvider;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return built.thenAccept(registries -> registries.forEach(registry -> {
            for (Holder.Reference<?> holder : registry.holders()) {
                // Only the listed mods' entries are written; the stand-in's only such entries are enchantments.
                if (modIds.contains(holder.key().identifier().namespace())) {
                    // NeoForge encodes each entry with its registry's codec; this stub casts every
                    // value to Enchantment and writes its toJson form.
                    DataProvider.saveStable(cache, ((Enchantment) holder.value()).toJson(),
                            output.json("data", registry.key().identifier().path(), holder.key().identifier()));
                }
            }
        }));
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
