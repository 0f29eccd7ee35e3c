// Stand-in for Minecraft: a server world; particles sent are recorded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, which sends the particles to nearby players and returns how many got them,
 * this only records the particle and returns count.
 */
public class ServerLevel extends Level {
    public final List<ParticleOptions> sentParticles = new ArrayList<>();

    public ServerLevel(RegistryAccess registryAccess) {
        super(false, registryAccess);
    }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double xSpread, double ySpread, double zSpread, double speed) {
        sentParticles.add(particle);
        return count;
    }

    @Override
    protected void tickPlayer(Player player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            stack.getItem().inventoryTick(stack, this, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
        super.tickPlayer(player);
    }
}
