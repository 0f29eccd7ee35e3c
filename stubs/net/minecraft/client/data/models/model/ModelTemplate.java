// Stand-in for Minecraft: a model file made from a parent model, textures for its slots and display transforms.
package net.minecraft.client.data.models.model;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder;

public class ModelTemplate {
    private final Identifier parent;
    private final Map<String, ?> display;

    public ModelTemplate(Identifier parent, Map<String, ?> display) {
        this.parent = parent;
        this.display = display;
    }

    public ExtendedModelTemplateBuilder extend() {
        return new ExtendedModelTemplateBuilder(parent);
    }

    /** Sends the model file to the output and returns its id. */
    public Identifier create(Identifier modelId, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        Map<String, String> texturesJson = new HashMap<>();
        textures.slots().forEach((slot, material) -> texturesJson.put(slot, material.texture().toString()));
        Map<String, Object> json = new HashMap<>(Map.of("parent", parent.toString(), "textures", texturesJson));
        if (!display.isEmpty()) {
            json.put("display", display);
        }
        output.accept(modelId, () -> DataProvider.GSON.toJsonTree(json));
        return modelId;
    }
}
