// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends Entity {
    private Entity leashHolder;

    public Mob(EntityType<?> type, Level level) { super(type, level); }
    /**
     * The broadcast flag is ignored here; Minecraft uses it to send the leash to clients.
     */
    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }
    public Entity getLeashHolder() { return leashHolder; }
}
