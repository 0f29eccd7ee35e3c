// Stand-in for Minecraft: writes a mod's item definitions (items/) and model files (models/).
package net.minecraft.client.data.models;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.model.ModelInstance;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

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
        Map<Item, ItemModel.Unbaked> itemModels = new LinkedHashMap<>();
        Map<Identifier, ModelInstance> models = new LinkedHashMap<>();
        registerModels(new BlockModelGenerators(), new ItemModelGenerators(
                (item, model) -> putOnce(itemModels, item, model),
                (id, model) -> putOnce(models, id, model)));
        for (Holder.Reference<Item> item : BuiltInRegistries.ITEM.holders()) {
            // Every item of the mod needs a definition, or the game shows the missing model.
            if (item.key().identifier().namespace().equals(modId) && !itemModels.containsKey(item.value())) {
                throw new IllegalStateException("Missing item model definition for " + item.key().identifier());
            }
        }
        itemModels.forEach((item, model) -> {
            JsonObject json = new JsonObject();
            json.add("model", model.toJson());
            Identifier id = BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow().identifier();
            DataProvider.saveStable(cache, json, output.json(PackOutput.Target.RESOURCE_PACK, "items", id));
        });
        models.forEach((id, model) -> DataProvider.saveStable(cache, model.get(), output.json(PackOutput.Target.RESOURCE_PACK, "models", id)));
        return CompletableFuture.completedFuture(null);
    }

    private static <K, V> void putOnce(Map<K, V> map, K key, V value) {
        if (map.put(key, value) != null) {
            throw new IllegalStateException("Duplicate model definition for " + key);
        }
    }

    @Override
    public String getName() {
        return "Model Definitions for " + modId;
    }
}
