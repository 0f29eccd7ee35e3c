// Stand-in for Minecraft: an item model picked by a number property passing a threshold.
package net.minecraft.client.renderer.item;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

public final class RangeSelectItemModel {
    private RangeSelectItemModel() {
    }

    public record Entry(float threshold, ItemModel.Unbaked model) {
    }

    public record Unbaked(RangeSelectItemModelProperty property, List<Entry> entries, ItemModel.Unbaked fallback)
            implements ItemModel.Unbaked {
        @Override
        public JsonObject toJson() {
            // A file names its property by the id the property's codec was registered under.
            Identifier propertyId = RegisterRangeSelectItemModelPropertyEvent.REGISTERED_PROPERTIES.get(property.type());
            if (propertyId == null) {
                throw new IllegalStateException("Range select property not registered: " + property);
            }
            JsonArray entriesJson = new JsonArray();
            for (Entry entry : entries) {
                JsonObject entryJson = new JsonObject();
                entryJson.addProperty("threshold", entry.threshold());
                entryJson.add("model", entry.model().toJson());
                entriesJson.add(entryJson);
            }
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:range_select");
            json.addProperty("property", propertyId.toString());
            json.add("entries", entriesJson);
            json.add("fallback", fallback.toJson());
            return json;
        }
    }
}
