// Stand-in for Minecraft: an advancement criterion, a trigger with its conditions.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

public record Criterion<T>(String trigger, JsonObject conditions) {
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("trigger", trigger);
        json.add("conditions", conditions);
        return json;
    }
}
