// Stand-in for NeoForge: ids of base attribute modifiers.
package net.neoforged.neoforge.common.util;

import net.minecraft.resources.Identifier;

public final class AttributeUtil {
    public static final Identifier BASE_ENTITY_REACH_ID = Identifier.fromNamespaceAndPath("neoforge", "base_entity_reach");

    private AttributeUtil() {
    }
}
