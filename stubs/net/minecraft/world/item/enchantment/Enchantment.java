// Stand-in for Minecraft: an enchantment as its data-pack file defines it, read from and written to JSON.
package net.minecraft.world.item.enchantment;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderSet;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;

/**
 * Reads and writes the data-pack JSON by hand; unlike Minecraft's codec form, the record has no
 * effects, primary items are required, and item and exclusive sets are handled only as tag
 * references.
 */
public record Enchantment(Component description, EnchantmentDefinition definition, HolderSet<Enchantment> exclusiveSet) {
    public static Builder enchantment(EnchantmentDefinition definition) {
        return new Builder(definition);
    }

    public static EnchantmentDefinition definition(HolderSet<Item> supportedItems, HolderSet<Item> primaryItems, int weight, int maxLevel,
                                                   Cost minCost, Cost maxCost, int anvilCost, EquipmentSlotGroup... slots) {
        return new EnchantmentDefinition(supportedItems, primaryItems, weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
    }

    public static Cost constantCost(int base) {
        return new Cost(base, 0);
    }

    public static Cost dynamicCost(int base, int perLevelAboveFirst) {
        return new Cost(base, perLevelAboveFirst);
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("anvil_cost", definition.anvilCost());
        JsonObject descriptionJson = new JsonObject();
        descriptionJson.addProperty("translate", ((TranslatableContents) description.getContents()).getKey());
        json.add("description", descriptionJson);
        if (exclusiveSet instanceof HolderSet.Named<Enchantment> named) {
            json.addProperty("exclusive_set", "#" + named.key().location());
        }
        json.add("max_cost", definition.maxCost().toJson());
        json.addProperty("max_level", definition.maxLevel());
        json.add("min_cost", definition.minCost().toJson());
        json.addProperty("primary_items", "#" + ((HolderSet.Named<Item>) definition.primaryItems()).key().location());
        JsonArray slots = new JsonArray();
        definition.slots().forEach(slot -> slots.add(slot.getSerializedName()));
        json.add("slots", slots);
        json.addProperty("supported_items", "#" + ((HolderSet.Named<Item>) definition.supportedItems()).key().location());
        json.addProperty("weight", definition.weight());
        return json;
    }

    public static Enchantment fromJson(JsonObject json) {
        // Only the groups this stub's enum declares parse; Minecraft also accepts any, armor and
        // others, which throw here.
        EquipmentSlotGroup[] slots = json.getAsJsonArray("slots").asList().stream()
                .map(slot -> EquipmentSlotGroup.valueOf(slot.getAsString().toUpperCase(java.util.Locale.ROOT)))
                .toArray(EquipmentSlotGroup[]::new);
        EnchantmentDefinition definition = new EnchantmentDefinition(
                itemTag(json.get("supported_items").getAsString()), itemTag(json.get("primary_items").getAsString()),
                json.get("weight").getAsInt(), json.get("max_level").getAsInt(),
                Cost.fromJson(json.getAsJsonObject("min_cost")), Cost.fromJson(json.getAsJsonObject("max_cost")),
                json.get("anvil_cost").getAsInt(), Arrays.asList(slots));
        HolderSet<Enchantment> exclusiveSet = json.has("exclusive_set")
                ? new HolderSet.Named<>(TagKey.create(Registries.ENCHANTMENT, Identifier.parse(json.get("exclusive_set").getAsString().substring(1))))
                : null;
        return new Enchantment(Component.translatable(json.getAsJsonObject("description").get("translate").getAsString()), definition, exclusiveSet);
    }

    private static HolderSet<Item> itemTag(String reference) {
        return new HolderSet.Named<>(TagKey.create(Registries.ITEM, Identifier.parse(reference.substring(1))));
    }

    public record EnchantmentDefinition(HolderSet<Item> supportedItems, HolderSet<Item> primaryItems, int weight, int maxLevel,
                                        Cost minCost, Cost maxCost, int anvilCost, List<EquipmentSlotGroup> slots) {
    }

    /** base + perLevelAboveFirst x (level - 1). */
    public record Cost(int base, int perLevelAboveFirst) {
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("base", base);
            json.addProperty("per_level_above_first", perLevelAboveFirst);
            return json;
        }

        static Cost fromJson(JsonObject json) {
            return new Cost(json.get("base").getAsInt(), json.get("per_level_above_first").getAsInt());
        }
    }

    public static class Builder {
        private final EnchantmentDefinition definition;
        private HolderSet<Enchantment> exclusiveSet;

        public Builder(EnchantmentDefinition definition) {
            this.definition = definition;
        }

        public Builder exclusiveWith(HolderSet<Enchantment> exclusiveSet) {
            this.exclusiveSet = exclusiveSet;
            return this;
        }

        /** The description is the translation key enchantment.namespace.path. */
        public Enchantment build(Identifier identifier) {
            return new Enchantment(Component.translatable("enchantment." + identifier.namespace() + "." + identifier.path()), definition, exclusiveSet);
        }
    }
}
