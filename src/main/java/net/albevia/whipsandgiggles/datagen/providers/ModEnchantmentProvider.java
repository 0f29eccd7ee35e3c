/*
 * Generates the mod's enchantment definitions as datapack entries. The constructor registers
 * bootstrapEnchantments for the ENCHANTMENT registry and limits the written entries to the mod's
 * namespace. Bootstrapping reads two tags, the enchantable whip items and the mutually exclusive
 * whip enchantments, and registers GRAPPLING, PIERCING and REACH against them. The tag contents
 * come from the item and enchantment tag providers, not from here.
 */
package net.albevia.whipsandgiggles.datagen.providers;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.enchantment.ModEnchantments;

public class ModEnchantmentProvider extends DatapackBuiltinEntriesProvider {
    public ModEnchantmentProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, new RegistrySetBuilder()
                .add(Registries.ENCHANTMENT, ModEnchantmentProvider::bootstrapEnchantments),
                Set.of(WhipsAndGiggles.MOD_ID));
    }

    private static void bootstrapEnchantments(BootstrapContext<Enchantment> bootstrapContext) {
        // The same item tag serves as both the supported items and the primary items of every
        // enchantment below.
        HolderSet.Named<Item> enchantableWhipItems = bootstrapContext.lookup(Registries.ITEM)
                .getOrThrow(ModEnchantments.WHIP_ENCHANTABLE_ITEMS);
        // getOrThrow fails bootstrapping if the tag cannot be resolved through the lookup.
        HolderSet.Named<Enchantment> exclusiveWhipEnchantments = bootstrapContext.lookup(Registries.ENCHANTMENT)
                .getOrThrow(ModEnchantments.EXCLUSIVE_WHIP_ENCHANTMENTS);

        // The definition arguments in order: supported items, primary items, weight 2, max level
        // 1, constant min cost 20, constant max cost 50, anvil cost 4, hand slots. With a single
        // level, the costs stay the same regardless of level.
        bootstrapContext.register(ModEnchantments.GRAPPLING,
                Enchantment.enchantment(Enchantment.definition(
                                enchantableWhipItems, enchantableWhipItems, 2, 1,
                                Enchantment.constantCost(20), Enchantment.constantCost(50), 4,
                                EquipmentSlotGroup.HAND
                        ))
                        .exclusiveWith(exclusiveWhipEnchantments)
                        .build(ModEnchantments.GRAPPLING.identifier()));

        // A weight of 5 makes this more common than GRAPPLING. dynamicCost(base, perLevel) works
        // out to base plus perLevel times (level - 1), so level 3 needs a min cost of 10 + 20 = 30
        // and a max cost of 40 + 20 = 60.
        bootstrapContext.register(ModEnchantments.PIERCING,
                Enchantment.enchantment(Enchantment.definition(
                                enchantableWhipItems, enchantableWhipItems, 5, 3,
                                Enchantment.dynamicCost(10, 10), Enchantment.dynamicCost(40, 10), 2,
                                EquipmentSlotGroup.HAND
                        ))
                        .exclusiveWith(exclusiveWhipEnchantments)
                        .build(ModEnchantments.PIERCING.identifier()));

        // REACH uses the same numbers as PIERCING but has no exclusiveWith, so it combines with
        // either of the other two.
        bootstrapContext.register(ModEnchantments.REACH,
                Enchantment.enchantment(Enchantment.definition(
                                enchantableWhipItems, enchantableWhipItems, 5, 3,
                                Enchantment.dynamicCost(10, 10), Enchantment.dynamicCost(40, 10), 2,
                                EquipmentSlotGroup.HAND
                        ))
                        .build(ModEnchantments.REACH.identifier()));
    }
}
