// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final boolean summonable;

    static {
        register("wandering_trader", WanderingTrader::new, true);
        register("trader_llama", TraderLlama::new, true);
        // These types are plain Mob instances here, while Minecraft gives each its own entity
        // class.
        for (String id : "llama horse donkey cat wolf".split(" ")) {
            register(id, Mob::new, true);
        }
        register("armor_stand", Entity::new, true);
        register("player", Entity::new, false);
    }

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, boolean summonable) {
        this.factory = factory;
        this.summonable = summonable;
    }

    public static <T extends Entity> EntityType<T> register(String id,
            BiFunction<EntityType<T>, Level, T> factory, boolean summonable) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>(factory, summonable));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    public T create(Level level) { return factory.apply(this, level); }

    /** Null when the entity didn't join the level. */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        entity.setPos(new Vec3(pos.x() + 0.5, pos.y(), pos.z() + 0.5));
        return level.addFreshEntity(entity) ? entity : null;
    }

    public boolean canSummon() { return summonable; }
}
