// Stand-in for Minecraft: where an item model is displayed, named as in model files.
package net.minecraft.world.item;

import java.util.Locale;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND, FIXED;

    public boolean firstPerson() {
        return this == FIRST_PERSON_LEFT_HAND || this == FIRST_PERSON_RIGHT_HAND;
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
