// Stand-in for Minecraft: the registries filled while mods load.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.DATA_COMPONENT_TYPE, DATA_COMPONENT_TYPE, Registries.ITEM, ITEM);

    private BuiltInRegistries() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> registryKey) {
        // Holds only two registries, unlike Minecraft's many, so any other key gives null.
        return (Registry<T>) BY_KEY.get(registryKey);
    }
}
