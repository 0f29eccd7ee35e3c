// Stand-in for NeoForge: one display transform of a model (rotation in degrees, translation, scale).
package net.neoforged.neoforge.client.model.generators.template;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TransformVecBuilder {
    private final Map<String, float[]> vectors = new LinkedHashMap<>();

    public TransformVecBuilder rotation(float x, float y, float z) {
        return put("rotation", x, y, z);
    }

    public TransformVecBuilder translation(float x, float y, float z) {
        return put("translation", x, y, z);
    }

    public TransformVecBuilder scale(float x, float y, float z) {
        return put("scale", x, y, z);
    }

    private TransformVecBuilder put(String name, float... xyz) {
        vectors.put(name, xyz);
        return this;
    }

    /** Only the parts that were set; the game fills the rest with its defaults. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        vectors.forEach((name, xyz) -> {
            JsonArray array = new JsonArray();
            for (float value : xyz) {
                array.add(value);
            }
            json.add(name, array);
        });
        return json;
    }
}
