// Stand-in for NeoForge: writes the data-pack registry entries that a RegistrySetBuilder builds.
package net.neoforged.neoforge.common.data;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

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
    private final CompletableFuture<List<Registry<?>>> builtRegistries;
    private final CompletableFuture<HolderLookup.Provider> registryProvider;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.modIds = modIds;
        this.builtRegistries = registries.thenApply(builder::build);
        this.registryProvider = registries.thenCombine(builtRegistries, DatapackBuiltinEntriesProvider::withBuilt);
    }

    /** The given lookup with the built registries in place of its own. */
    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registryProvider;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return builtRegistries.thenAccept(registries -> {
            for (Registry<?> registry : registries) {
                for (Holder.Reference<?> holder : registry.holders()) {
                    // Only the listed mods' entries are written; the rest come from elsewhere.
                    if (modIds.contains(holder.key().identifier().namespace())) {
                        DataProvider.saveStable(cache, toJson(holder.value()),
                                output.json(PackOutput.Target.DATA_PACK, registry.key().identifier().path(), holder.key().identifier()));
                    }
                }
            }
        });
    }

    private static JsonObject toJson(Object entry) {
        if (entry instanceof Enchantment enchantment) {
            return enchantment.toJson();
        }
        throw new IllegalStateException("The stand-in cannot write registry entries of " + entry.getClass());
    }

    private static HolderLookup.Provider withBuilt(HolderLookup.Provider base, List<Registry<?>> built) {
        return new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
                return built.stream().filter(registry -> registry.key().equals(registryKey))
                        .map(registry -> (HolderLookup.RegistryLookup<T>) registry)
                        .findFirst().orElseGet(() -> base.lookupOrThrow(registryKey));
            }
        };
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
