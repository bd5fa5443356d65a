// Stand-in for NeoForge's PlayerInteractEvent, here about the entity clicked.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class PlayerInteractEvent extends EntityEvent {
    protected PlayerInteractEvent(Entity target) { super(target); }
    /**
     * getEntity is the clicked entity here, not the player as in NeoForge.
     */
    public Entity getTarget() { return getEntity(); }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Entity target) { super(target); }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(Entity target) { super(target); }
    }
}
