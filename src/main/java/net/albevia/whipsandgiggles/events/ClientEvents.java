/*
 * Client-only hook that passes each interaction key event, which fires for the attack, use and
 * pick-block keys, to the attack input handling in WhipAnimationController.
 */
package net.albevia.whipsandgiggles.events;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.albevia.whipsandgiggles.WhipsAndGiggles;
import net.albevia.whipsandgiggles.client.WhipAnimationController;

@EventBusSubscriber(modid = WhipsAndGiggles.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void onInteractionKeyMappingTriggered(InputEvent.InteractionKeyMappingTriggered event) {
        WhipAnimationController.handleNormalAttackInput(event);
    }
}
