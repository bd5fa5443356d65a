/*
 * Declares the mod's entry point and its common config. A static block builds one ModConfigSpec
 * whose values the spawner and trade code read through get() when events fire, and the constructor
 * registers that spec under a fixed TOML file name.
 */
package com.ralrano.wtcompat;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

@Mod(WTCompatMod.MOD_ID)
public class WTCompatMod {
    /**
     * Also serves as the logger name in the other classes and as the modid for their event
     * subscription.
     */
    public static final String MOD_ID = "mcawtcompat";

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue REPLACE_TRADERS;
    public static final ModConfigSpec.BooleanValue REMOVE_TRADER_LLAMAS;

    public static final ModConfigSpec.BooleanValue ADD_WANDERING_TRADER_OFFERS;
    public static final ModConfigSpec.BooleanValue ADD_EXTRA_OFFERS;

    public static final ModConfigSpec.BooleanValue SPAWN_COMPANIONS;
    public static final ModConfigSpec.DoubleValue SECOND_COMPANION_CHANCE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> COMPANION_MOBS;

    /** Default entries for companionMobs. */
    public static final List<String> DEFAULT_COMPANIONS = List.of(
            "minecraft:llama", "minecraft:horse", "minecraft:donkey", "minecraft:cat", "minecraft:wolf");

    static {
        // Each comment call applies to the define that follows it, so every pair below must stay
        // adjacent and in this order.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("Cancel vanilla Wandering Traders and spawn an MCA adventurer in their place.");
        REPLACE_TRADERS = b.define("replaceWanderingTraders", true);
        b.comment("Also remove the trader llamas that come with a Wandering Trader.");
        REMOVE_TRADER_LLAMAS = b.define("removeTraderLlamas", true);

        b.comment("Give adventurers a Wandering Trader's offers (5 common + 1 rare, read live from vanilla/mod trade tables).");
        ADD_WANDERING_TRADER_OFFERS = b.define("addWanderingTraderOffers", true);
        b.comment("Give adventurers the extra goods listed in config/mcawtcompat-trades.json.");
        ADD_EXTRA_OFFERS = b.define("addExtraOffers", true);

        b.comment("Naturally spawned adventurers arrive with a leashed companion from companionMobs (removed when the adventurer leaves).");
        SPAWN_COMPANIONS = b.define("spawnCompanions", true);
        b.comment("Chance of a second companion after the first.");
        // The spawner compares a uniform double in [0, 1) against this, so 0.35 gives a 35%
        // chance, 0 never adds a second companion and 1 always does.
        SECOND_COMPANION_CHANCE = b.defineInRange("secondCompanionChance", 0.35, 0.0, 1.0);
        b.comment("Entity IDs a companion is picked from. Unknown IDs and non-mobs are skipped. Can also be changed in game with /wtconf companions.");
        // The validator accepts only strings that parse as resource locations; whether such an
        // entity exists, or is a mob, is checked only when a companion is spawned.
        COMPANION_MOBS = b.defineList("companionMobs", DEFAULT_COMPANIONS,
                o -> o instanceof String s && ResourceLocation.tryParse(s) != null);

        SPEC = b.build();
    }

    public WTCompatMod(IEventBus modEventBus, ModContainer modContainer) {
        // SPEC is already built by the static block when this runs; the COMMON type and file name
        // decide where the values are stored.
        modContainer.registerConfig(ModConfig.Type.COMMON, SPEC, "mcawtcompat-common.toml");
        // Event handlers are registered through @EventBusSubscriber.
    }
}
