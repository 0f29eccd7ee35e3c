// Stand-in for Minecraft: the attributes the whip changes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage");
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed");
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = register("entity_interaction_range");

    private Attributes() {
    }

    private static Holder<Attribute> register(String path) {
        return new Holder.Reference<>(new ResourceKey<>(Identifier.parse("attribute"), Identifier.parse(path)), new Attribute("attribute.name." + path));
    }
}
