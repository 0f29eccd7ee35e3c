// Stand-in for NeoForge: one display transform of a model (rotation in degrees, translation, scale).
package net.neoforged.neoforge.client.model.generators.template;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformVecBuilder {
    /** Only what was set is written; the game fills the rest with its defaults. */
    final Map<String, List<Float>> vectors = new HashMap<>();

    public TransformVecBuilder rotation(float x, float y, float z) {
        vectors.put("rotation", List.of(x, y, z));
        return this;
    }

    public TransformVecBuilder translation(float x, float y, float z) {
        vectors.put("translation", List.of(x, y, z));
        return this;
    }

    public TransformVecBuilder scale(float x, float y, float z) {
        vectors.put("scale", List.of(x, y, z));
        return this;
    }
}
