// Stand-in for NeoForge's EntityJoinLevelEvent: an entity is about to join; cancelled, it never does.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityJoinLevelEvent extends EntityEvent implements ICancellableEvent {
    public EntityJoinLevelEvent(Entity entity) { super(entity); }
}
