// Stand-in for Minecraft: writes a mod's item definitions (items/) and model files (models/).
package net.minecraft.client.data.models;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;

    public ModelProvider(PackOutput output, String modId) {
        this.output = output;
        this.modId = modId;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        registerModels(new BlockModelGenerators(), new ItemModelGenerators(
                (item, model) -> DataProvider.saveStable(cache, Map.of("model", model.toJson()),
                        output.json("assets", "items", BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow().identifier())),
                (id, model) -> DataProvider.saveStable(cache, model.get(), output.json("assets", "models", id))));
        // Already complete here; the game's provider returns a future of its asynchronous saves
        // and throws when an item lacks a model.
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String getName() {
        return "Model Definitions for " + modId;
    }
}
