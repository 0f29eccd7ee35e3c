// Stand-in for Minecraft: a model file made from a parent model and textures for its slots.
package net.minecraft.client.data.models.model;

import java.util.List;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.model.generators.template.ExtendedModelTemplateBuilder;

public class ModelTemplate {
    private final Identifier parent;
    private final List<String> requiredSlots;

    public ModelTemplate(Identifier parent, List<String> requiredSlots) {
        this.parent = parent;
        this.requiredSlots = requiredSlots;
    }

    public Identifier parent() {
        return parent;
    }

    public List<String> requiredSlots() {
        return requiredSlots;
    }

    public ExtendedModelTemplateBuilder extend() {
        return new ExtendedModelTemplateBuilder(this);
    }

    /** Sends the model file to the output and returns its id. */
    public Identifier create(Identifier modelId, TextureMapping textures, BiConsumer<Identifier, ModelInstance> output) {
        JsonObject json = createJson(textures);
        output.accept(modelId, () -> json);
        return modelId;
    }

    protected JsonObject createJson(TextureMapping textures) {
        // The parent draws these slots; a missing one would render as the missing texture.
        if (!textures.slots().keySet().containsAll(requiredSlots)) {
            throw new IllegalStateException("Missing texture slots, need " + requiredSlots);
        }
        JsonObject texturesJson = new JsonObject();
        textures.slots().forEach((slot, material) -> texturesJson.addProperty(slot, material.texture().toString()));
        JsonObject json = new JsonObject();
        json.addProperty("parent", parent.toString());
        json.add("textures", texturesJson);
        return json;
    }
}
