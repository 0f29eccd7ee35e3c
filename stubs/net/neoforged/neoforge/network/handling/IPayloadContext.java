// Stand-in for NeoForge: what a payload handler is given besides the payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void enqueueWork(Runnable work);

    Player player();
}
