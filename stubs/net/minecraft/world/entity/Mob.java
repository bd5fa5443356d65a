// Stand-in for Minecraft's Mob: an entity that can be led on a leash.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {
    private Entity leashHolder;

    public Mob(final EntityType<?> type, final Level level) {
        super(type, level);
    }

    public void setLeashedTo(final Entity holder, final boolean broadcast) {
        leashHolder = holder;
    }

    public Entity getLeashHolder() {
        return leashHolder;
    }
}
