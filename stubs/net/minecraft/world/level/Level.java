// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("overworld"));
    public final RandomSource random = new RandomSource();
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public boolean isClientSide() { return false; }
    public ResourceKey<Level> dimension() { return dimension; }
    public List<Entity> getEntities() { return entities; }

    /** False when a join handler cancelled the entity. */
    public boolean addFreshEntity(Entity entity) {
        return !NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity)).isCanceled() && entities.add(entity);
    }

    /**
     * An entity matches when its position lies in the box, while Minecraft tests whether the
     * entity's bounding box intersects it.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.position()) && filter.test(e)).toList();
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) {
            NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
        }
    }

    /** Ticks each entity that hasn't been removed meanwhile. */
    public void tick() {
        List.copyOf(entities).stream().filter(e -> e.getRemovalReason() == null).forEach(Entity::tick);
    }
}
