// Stand-in for Minecraft: the client's copy of the world.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(RegistryAccess registryAccess, long gameTime) {
        super(true, registryAccess);
        this.gameTime = gameTime;
    }
}
