// Stand-in for NeoForge's InputEvent: a click of the attack or use key in the world.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        private final KeyMapping keyMapping;

        public InteractionKeyMappingTriggered(boolean attack, KeyMapping keyMapping) {
            this.attack = attack;
            this.keyMapping = keyMapping;
        }

        public boolean isAttack() {
            return attack;
        }

        public boolean isUseItem() {
            return !attack;
        }

        public KeyMapping getKeyMapping() {
            return keyMapping;
        }

        /** The stand-in draws no hand, so there is no swing to set. */
        public void setSwingHand(boolean value) {}
    }
}
