// Stand-in for Minecraft: the client, playing on its integrated server.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public float partialTick;
    private MinecraftServer singleplayerServer;
    private final DeltaTracker deltaTracker = runsNormally -> runsNormally ? partialTick : 1.0F;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /** Joins the started server: its player and this client's level and local player share one id. */
    public void joinIntegratedServer(MinecraftServer server) {
        UUID uuid = UUID.randomUUID();
        singleplayerServer = server;
        server.placeNewPlayer(uuid);
        level = new ClientLevel(server.registryAccess(), server.overworld().getGameTime());
        player = new LocalPlayer(level, uuid);
        level.addFreshEntity(player);
        screen = null;
    }

    /** One tick of the integrated server, then one of the client. */
    public void runTick() {
        // Ticks both on this thread; Minecraft's integrated server ticks on a thread of its own.
        singleplayerServer.tickServer();
        level.tick();
    }
}
