// Stand-in for NeoForge: input events on the client.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** The attack or use key was pressed; cancelling it skips the game's own handling. */
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        /**
         * False means use here; NeoForge also tells use from pick-block.
         */
        private final boolean attack;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() {
            return attack;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public void setSwingHand(boolean swingHand) {
            this.swingHand = swingHand;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
