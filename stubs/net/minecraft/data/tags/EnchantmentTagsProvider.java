// Stand-in for Minecraft: the enchantment tags provider; entries are named by key.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public abstract class EnchantmentTagsProvider extends TagsProvider<Enchantment> {
    /**
     * modId is dropped here; NeoForge puts it in the provider's name.
     */
    public EnchantmentTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        super(output, Registries.ENCHANTMENT, lookupProvider);
    }

    protected TagAppender<ResourceKey<Enchantment>, Enchantment> tag(TagKey<Enchantment> tag) {
        return appender(tag, ResourceKey::identifier);
    }
}
