// Stand-in for Minecraft: an item model; the unbaked form is what an item's model file holds.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel {
    interface Unbaked {
        JsonObject toJson();
    }
}
