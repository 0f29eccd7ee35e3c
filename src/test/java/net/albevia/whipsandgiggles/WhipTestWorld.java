package net.albevia.whipsandgiggles;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.albevia.whipsandgiggles.item.ModItems;

/**
 * The mod loaded as a client through the stand-in loader, its integrated server started in a
 * fresh folder, and a player at (0.5, 64, 0.5) facing +Z with a whip in the main hand on both
 * sides.
 */
public final class WhipTestWorld implements AutoCloseable {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();

    /**
     * Order matters. The mod is loaded before the server starts, and the client joins before the
     * server player is looked up by its UUID.
     */
    public WhipTestWorld(Path serverFolder) throws Exception {
        ModLoader.load(Dist.CLIENT);
        server = new MinecraftServer(serverFolder);
        server.start();
        level = server.overworld();
        client.joinIntegratedServer(server);
        player = server.getPlayer(client.player.getUUID());
        player.setPos(0.5D, 64.0D, 0.5D);
        client.player.setPos(0.5D, 64.0D, 0.5D);
        // The two sides hold separate stacks. A change made to one side's whip does not show on
        // the other.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WHIP.get()));
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.WHIP.get()));
    }

    public LivingEntity spawnMob(double x, double y, double z) {
        // A 0.6 wide, 1.95 tall mob with 20 health, as the tests expect.
        LivingEntity mob = new LivingEntity(level, 0.6F, 1.95F);
        mob.setPos(x, y, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Returns whatever the server player holds in the main hand now, so after a hand swap this may
     * not be the whip.
     */
    public ItemStack whip() {
        return player.getMainHandItem();
    }

    /** Holds use on the server player's whip for the given ticks, then lets go. */
    public void chargeAndRelease(int ticks) {
        whip().getItem().use(level, player, InteractionHand.MAIN_HAND);
        tick(ticks);
        player.releaseUsingItem();
    }

    /**
     * Client ticks also drive the integrated server.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.runTick();
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
