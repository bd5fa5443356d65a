// Stand-in for NeoForge's EntityLeaveLevelEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityLeaveLevelEvent extends EntityEvent {
    /**
     * NeoForge's also passes level.
     */
    public EntityLeaveLevelEvent(Entity entity) { super(entity); }
}
