// Stand-in for Minecraft: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_ATTACK_STRONG = new SoundEvent(Identifier.parse("entity.player.attack.strong"));
    public static final SoundEvent FISHING_BOBBER_THROW = new SoundEvent(Identifier.parse("entity.fishing_bobber.throw"));

    private SoundEvents() {
    }
}
