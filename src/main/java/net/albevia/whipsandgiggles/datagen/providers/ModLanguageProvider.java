/*
 * Supplies the en_us names for the whip and its three enchantments, plus a .desc text for each
 * enchantment. The enchantment keys are written as literals, so they have to match the description
 * ids that each enchantment's build step derives from its identifier.
 */
package net.albevia.whipsandgiggles.datagen.providers;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.item.ModItems;

public class ModLanguageProvider extends LanguageProvider {
    public ModLanguageProvider(PackOutput output) {
        super(output, WhipsAndGiggles.MOD_ID, "en_us");
    }

    @Override
    protected void addTranslations() {
        // The item overload derives the key from the item itself, so only the enchantment keys
        // need literal strings.
        add(ModItems.WHIP.get(), "Whip");
        add("enchantment.whipsandgiggles.grappling", "Grappling");
        add("enchantment.whipsandgiggles.piercing", "Piercing");
        add("enchantment.whipsandgiggles.reach", "Reach");
        add("enchantment.whipsandgiggles.grappling.desc", "Fully charge right-click to reel a struck entity or grapple a block. Sneak to detach. Incompatible with Piercing.");
        add("enchantment.whipsandgiggles.piercing.desc", "Strikes one additional entity per level along the lash. Incompatible with Grappling.");
        add("enchantment.whipsandgiggles.reach.desc", "Adds 3 blocks of lash and grappling reach per level. Compatible with Grappling and Piercing.");
    }
}
