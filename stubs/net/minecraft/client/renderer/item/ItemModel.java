// Stand-in for Minecraft: an item model; the unbaked form is what an item's definition file holds.
package net.minecraft.client.renderer.item;

import java.util.Map;

public interface ItemModel {
    interface Unbaked {
        Map<String, Object> toJson();
    }
}
