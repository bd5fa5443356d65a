// Stand-in for Minecraft's TraderLlama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Minecraft's extends Llama instead.
 */
public class TraderLlama extends Mob {
    public TraderLlama(EntityType<?> type, Level level) { super(type, level); }
}
