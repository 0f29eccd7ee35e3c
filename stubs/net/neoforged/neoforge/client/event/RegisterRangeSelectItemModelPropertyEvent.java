// Stand-in for NeoForge: registers range-select item model properties by id.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRangeSelectItemModelPropertyEvent extends Event implements IModBusEvent {
    public static final Map<MapCodec<?>, Identifier> REGISTERED_PROPERTIES = new HashMap<>();

    public void register(Identifier id, MapCodec<? extends RangeSelectItemModelProperty> codec) {
        REGISTERED_PROPERTIES.put(codec, id);
    }
}
