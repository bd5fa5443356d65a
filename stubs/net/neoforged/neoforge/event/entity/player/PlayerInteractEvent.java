// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class PlayerInteractEvent extends Event {
    private final Entity target;

    protected PlayerInteractEvent(Entity target) { this.target = target; }
    public Level getLevel() { return target.level(); }
    public Entity getTarget() { return target; }

    public static class EntityInteract extends PlayerInteractEvent {
        public EntityInteract(Entity target) { super(target); }
    }

    public static class EntityInteractSpecific extends PlayerInteractEvent {
        public EntityInteractSpecific(Entity target) { super(target); }
    }
}
