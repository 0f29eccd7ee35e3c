// Stand-in for Minecraft: the vanilla particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");

    private ParticleTypes() {
    }
}
