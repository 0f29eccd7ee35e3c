// Stand-in for Minecraft: an item model picked by matching a property's value against cases.
package net.minecraft.client.renderer.item;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;

public final class SelectItemModel {
    private SelectItemModel() {
    }

    public record SwitchCase<T>(List<T> values, ItemModel.Unbaked model) {
    }

    public record Unbaked<T>(SelectItemModelProperty<T> property, List<SwitchCase<T>> cases, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {
        @Override
        public JsonObject toJson() {
            JsonArray casesJson = new JsonArray();
            for (SwitchCase<T> switchCase : cases) {
                JsonArray when = new JsonArray();
                switchCase.values().forEach(value -> when.add(property.valueName(value)));
                JsonObject caseJson = new JsonObject();
                caseJson.add("when", when);
                caseJson.add("model", switchCase.model().toJson());
                casesJson.add(caseJson);
            }
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:select");
            json.addProperty("property", property.id().toString());
            json.add("cases", casesJson);
            json.add("fallback", fallback.toJson());
            return json;
        }
    }
}
