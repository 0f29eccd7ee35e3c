// Stand-in for Minecraft: the JSON of one model file.
package net.minecraft.client.data.models.model;

import java.util.function.Supplier;

import com.google.gson.JsonElement;

public interface ModelInstance extends Supplier<JsonElement> {
}
