package com.ralrano.wtcompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.conczin.mca.Config;
import net.conczin.mca.entity.VillagerEntityMCA;
import net.conczin.mca.entity.ai.relationship.Gender;
import net.conczin.mca.registry.ProfessionsMCA;
import net.conczin.mca.resources.Names;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns every Wandering Trader into an Adventurer.
 *
 * <p>Traders are only <em>cancelled</em> in the join event and queued; the actual {@code EntityType.spawn}
 * runs on the next server tick. Trader llamas are cancelled outright and never queued.
 */
@EventBusSubscriber(modid = WTCompatMod.MOD_ID)
public final class AdventurerSpawner {
    private static final Logger LOGGER = LoggerFactory.getLogger(WTCompatMod.MOD_ID);

    /** Traders waiting to be replaced on the next server tick (dimension + position survive across ticks). */
    private static final List<Pending> PENDING = new ArrayList<>();
    /** Leashed companions left behind when an adventurer is discarded, despawned next tick. */
    private static final List<Mob> ORPHANS = new ArrayList<>();
    /** Config warnings already logged, so a bad entry id is reported once rather than on every spawn. */
    private static final Set<String> WARNED_IDS = new HashSet<>();

    private AdventurerSpawner() {
    }

    private record Pending(ResourceKey<Level> dimension, BlockPos pos) {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Runs only on the logical server, and only when replacement is on. With it off, traders
        // and their llamas join unchanged, even if removeTraderLlamas is set.
        if (event.getLevel().isClientSide() || !WTCompatMod.REPLACE_TRADERS.get()) {
            return;
        }
        Entity entity = event.getEntity();
        if (entity instanceof WanderingTrader trader) {
            // Cancel the trader; its replacement is spawned on the next server tick.
            event.setCanceled(true);
            // Dimension and position are taken now, because the cancelled trader never joins, so
            // nothing else can be read from it later.
            PENDING.add(new Pending(event.getLevel().dimension(), trader.blockPosition()));
        } else if (entity instanceof TraderLlama && WTCompatMod.REMOVE_TRADER_LLAMAS.get()) {
            event.setCanceled(true);
        }
    }

    /** Replaces the traders queued last tick, and clears the leashed companions left behind last tick. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Despawn companions orphaned by an adventurer that was discarded last tick.
        if (!ORPHANS.isEmpty()) {
            for (Mob orphan : ORPHANS) {
                orphan.discard();
            }
            ORPHANS.clear();
        }
        if (PENDING.isEmpty()) {
            return;
        }
        // Copy and clear first. A spawn in the loop can fire join events that queue more entries,
        // for example if a companion id is a wandering trader. Those entries wait for the next
        // tick instead of changing the list during iteration.
        List<Pending> batch = new ArrayList<>(PENDING);
        PENDING.clear();
        for (Pending pending : batch) {
            // Null when the dimension isn't loaded at this tick. The entry is dropped, not
            // retried.
            ServerLevel level = event.getServer().getLevel(pending.dimension());
            if (level == null) {
                LOGGER.warn("Couldn't replace a Wandering Trader: dimension {} is no longer loaded.",
                        pending.dimension().location());
                continue;
            }
            if (spawnAdventurer(level, pending.pos()) == null) {
                LOGGER.warn("Couldn't replace a Wandering Trader at {} in {}: MCA didn't return an adventurer villager.",
                        pending.pos(), pending.dimension().location());
            }
        }
    }

    /** When an adventurer is discarded, also discard any companion leashed to it (on the next tick). */
    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (!(event.getEntity() instanceof VillagerEntityMCA villager)) {
            return;
        }
        // Only DISCARDED counts. Adventurers that die or unload with their chunk keep their
        // companions.
        if (villager.getRemovalReason() != Entity.RemovalReason.DISCARDED || !AdventurerTrades.isAdventurer(villager)) {
            return;
        }
        // Only mobs within 32 blocks of the adventurer's box are found. A leashed companion
        // farther away stays in the world.
        ORPHANS.addAll(event.getLevel().getEntitiesOfClass(Mob.class, villager.getBoundingBox().inflate(32.0),
                mob -> mob.getLeashHolder() == villager));
    }

    /** Stocks an adventurer's offers when a player interacts with it. */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        stockIfAdventurer(event.getLevel().isClientSide(), event.getTarget());
    }

    /** As above, for the specific-position interaction event. */
    @SubscribeEvent
    public static void onInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        stockIfAdventurer(event.getLevel().isClientSide(), event.getTarget());
    }

    /**
     * Both interaction events can fire for the same click, which is harmless because stock does
     * nothing once the count is met.
     */
    private static void stockIfAdventurer(boolean clientSide, Entity target) {
        if (!clientSide && target instanceof VillagerEntityMCA villager && AdventurerTrades.isAdventurer(villager)) {
            AdventurerTrades.stock(villager);
        }
    }

    /**
     * Spawns one adventurer villager at {@code pos}, with its companions; returns null if MCA
     * didn't spawn an MCA villager.
     */
    public static VillagerEntityMCA spawnAdventurer(ServerLevel level, BlockPos pos) {
        Gender gender = Gender.getRandom();
        // The spawn can return null, or an entity that isn't an MCA villager. Both return null
        // below.
        Entity spawned = gender.getVillagerType().spawn(level, pos, MobSpawnType.EVENT);
        if (spawned instanceof VillagerEntityMCA villager) {
            villager.setCustomName(Component.literal(Names.pickCitizenName(gender)));
            villager.setProfession(ProfessionsMCA.ADVENTURER);
            villager.setDespawnDelay(Config.getInstance().adventurerStayTime);
            // Also stocked on every interaction. The stored offer count makes those later calls do
            // nothing.
            AdventurerTrades.stock(villager);
            if (WTCompatMod.SPAWN_COMPANIONS.get()) {
                spawnCompanion(level, villager);
                // nextDouble is in [0, 1). A chance of 0 never gives a second companion, 1 always
                // does, and the default 0.35 gives one to about a third of adventurers.
                if (level.random.nextDouble() < WTCompatMod.SECOND_COMPANION_CHANCE.get()) {
                    spawnCompanion(level, villager);
                }
            }
            return villager;
        }
        return null;
    }

    /** Resolves the configured companion ids, skipping (once-each) any that don't parse or exist. */
    private static List<EntityType<?>> companionTypes() {
        List<EntityType<?>> types = new ArrayList<>();
        for (String id : WTCompatMod.COMPANION_MOBS.get()) {
            ResourceLocation key = ResourceLocation.tryParse(id);
            if (key != null && BuiltInRegistries.ENTITY_TYPE.containsKey(key)) {
                types.add(BuiltInRegistries.ENTITY_TYPE.get(key));
            } else if (WARNED_IDS.add(id)) {
                LOGGER.warn("Skipping companion '{}' from the config: no such entity.", id);
            }
        }
        return types;
    }

    /** Spawns one configured companion mob and leashes it to the adventurer. */
    private static void spawnCompanion(ServerLevel level, VillagerEntityMCA adventurer) {
        // Resolved on every call, so config list changes apply to the next spawn without a
        // restart.
        List<EntityType<?>> pool = companionTypes();
        if (pool.isEmpty()) {
            return;
        }
        EntityType<?> type = pool.get(level.random.nextInt(pool.size()));
        // Offset so several companions don't stack exactly on top of the adventurer.
        BlockPos spot = adventurer.blockPosition().offset(level.random.nextInt(3) - 1, 0, level.random.nextInt(3) - 1);
        Entity spawned = type.spawn(level, spot, MobSpawnType.EVENT);
        if (spawned instanceof Mob companion) {
            companion.setLeashedTo(adventurer, true);
        } else if (spawned != null) {
            // A non-mob can't be leashed; remove it and warn rather than leave a stray entity behind.
            spawned.discard();
            // Shares the once-only set with the config ids, keyed by the type's string form, so
            // each non-mob type warns once.
            if (WARNED_IDS.add(type.toString())) {
                LOGGER.warn("Skipping companion '{}' from the config: it isn't a mob, so it can't be leashed.",
                        EntityType.getKey(type));
            }
        }
    }
}
