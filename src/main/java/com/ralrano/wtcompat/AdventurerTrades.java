/*
 * Stocks an MCA adventurer villager's trade list once, combining rolls from the live Wandering
 * Trader tables with extra offers read from a JSON file in the config directory. stock reads a
 * count stored in the villager's persistent data, runs the trader step and the extras step as
 * their config toggles allow, then records the resulting offer count. The extras step gets its
 * entries from loadTrades, which writes the default text when the file is absent, and turns item
 * ids into stacks through stack; entries that fail are logged and skipped. isAdventurer is the
 * profession check that AdventurerSpawner uses before stocking or clearing companions.
 */
package com.ralrano.wtcompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.conczin.mca.entity.VillagerEntityMCA;
import net.conczin.mca.registry.ProfessionsMCA;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adventurer trade management.
 *
 * <p>Offers are added once, wholesale, using an expected-count marker stored on the villager to stay
 * idempotent.
 */
public final class AdventurerTrades {
    private static final Logger LOGGER = LoggerFactory.getLogger(WTCompatMod.MOD_ID);

    /** PersistentData tag holding how many offers the villager had after it was stocked. */
    private static final String EXPECTED_OFFER_COUNT_TAG = "mcawtcompat_expected_offers";

    /**
     * Resolved once at class load; the first-run write and every later read use this same path
     * directly in the game's config directory.
     */
    private static final Path TRADES_FILE = FMLPaths.CONFIGDIR.get().resolve("mcawtcompat-trades.json");

    /** Default config file, written on first run so there's something editable to start from. */
    private static final String DEFAULT_TRADES = """
            {
              "_comment": "Extra adventurer trades. Fields: buy/buyCount (what the player pays), optional buy2/buy2Count, sell/sellCount (what the player gets), maxUses, xp, priceMultiplier.",
              "extraTrades": [
                { "buy": "minecraft:emerald", "buyCount": 5,  "sell": "minecraft:compass",       "sellCount": 1,  "maxUses": 4,  "xp": 5 },
                { "buy": "minecraft:emerald", "buyCount": 8,  "sell": "minecraft:spyglass",      "sellCount": 1,  "maxUses": 3,  "xp": 8 },
                { "buy": "minecraft:emerald", "buyCount": 6,  "sell": "minecraft:saddle",        "sellCount": 1,  "maxUses": 3,  "xp": 6 },
                { "buy": "minecraft:emerald", "buyCount": 3,  "sell": "minecraft:lead",          "sellCount": 2,  "maxUses": 6,  "xp": 2 },
                { "buy": "minecraft:emerald", "buyCount": 2,  "sell": "minecraft:cooked_beef",   "sellCount": 6,  "maxUses": 12, "xp": 1 },
                { "buy": "minecraft:emerald", "buyCount": 4,  "sell": "minecraft:arrow",         "sellCount": 16, "maxUses": 8,  "xp": 2 },
                { "buy": "minecraft:emerald", "buyCount": 6,  "sell": "minecraft:shield",        "sellCount": 1,  "maxUses": 3,  "xp": 6 },
                { "buy": "minecraft:emerald", "buyCount": 10, "sell": "minecraft:ender_pearl",   "sellCount": 1,  "maxUses": 4,  "xp": 10 },
                { "buy": "minecraft:emerald", "buyCount": 12, "sell": "minecraft:name_tag",      "sellCount": 1,  "maxUses": 3,  "xp": 8 },
                { "buy": "minecraft:emerald", "buyCount": 3,  "sell": "minecraft:golden_carrot", "sellCount": 6,  "maxUses": 8,  "xp": 2 },
                { "buy": "minecraft:rotten_flesh", "buyCount": 16, "sell": "minecraft:emerald",  "sellCount": 1,  "maxUses": 8,  "xp": 2 },
                { "buy": "minecraft:string",       "buyCount": 10, "sell": "minecraft:emerald",  "sellCount": 1,  "maxUses": 8,  "xp": 2 },
                { "buy": "minecraft:gunpowder",    "buyCount": 4,  "sell": "minecraft:emerald",  "sellCount": 1,  "maxUses": 8,  "xp": 3 },
                { "buy": "minecraft:spider_eye",   "buyCount": 6,  "sell": "minecraft:emerald",  "sellCount": 1,  "maxUses": 8,  "xp": 3 }
              ]
            }
            """;

    private AdventurerTrades() {
    }

    /**
     * Compares by reference against MCA's adventurer profession, so only villagers holding exactly
     * that registered profession count.
     */
    public static boolean isAdventurer(VillagerEntityMCA villager) {
        return villager.getProfession() == ProfessionsMCA.ADVENTURER;
    }

    /**
     * Fills {@code villager}'s offer list once: the Wandering Trader rolls (up to 5 distinct commons from
     * the live trade table + one rare) plus the configured extras. Later calls do nothing while the
     * villager still has at least the recorded number of offers.
     */
    public static void stock(VillagerEntityMCA villager) {
        MerchantOffers offers = villager.getOffers();
        // getInt on a missing tag yields 0, so a villager that was never stocked fails the
        // expected > 0 test below.
        int expected = villager.getPersistentData().getInt(EXPECTED_OFFER_COUNT_TAG);
        // Already stocked: leave it be.
        if (expected > 0 && offers.size() >= expected) {
            return;
        }
        // Reaching here means no count was recorded or the list has shrunk below it; new offers
        // are appended to whatever the list already holds, not put in its place.
        RandomSource random = villager.getRandom();
        if (WTCompatMod.ADD_WANDERING_TRADER_OFFERS.get()) {
            addWanderingTraderOffers(villager, offers, random);
        }
        if (WTCompatMod.ADD_EXTRA_OFFERS.get()) {
            addExtraOffers(offers);
        }
        // The stored count includes offers the villager had before this call, e.g. 2 existing, 6
        // trader rolls and 14 extras store 22. With both toggles off and an empty list 0 is
        // stored, so the next call runs again.
        villager.getPersistentData().putInt(EXPECTED_OFFER_COUNT_TAG, offers.size());
    }

    /** Adds Wandering Trader rolls: up to 5 distinct commons + 1 rare. */
    private static void addWanderingTraderOffers(VillagerEntityMCA villager, MerchantOffers offers,
                                                 RandomSource random) {
        // Read the live tables, so trades other mods add are included.
        Int2ObjectMap<VillagerTrades.ItemListing[]> trades = VillagerTrades.WANDERING_TRADER_TRADES;
        // Key 1 holds the common listings and key 2 the rare ones; either lookup may return null,
        // which the checks below handle.
        VillagerTrades.ItemListing[] commons = trades.get(1);
        VillagerTrades.ItemListing[] rares = trades.get(2);
        if (commons != null) {
            Set<Integer> picked = new HashSet<>();
            // With more than 5 commons, random indexes are drawn until the set holds 5 distinct
            // ones, since repeats are absorbed by the HashSet; with 5 or fewer, every listing is
            // used, e.g. 3 commons give 3 indexes.
            if (commons.length > 5) {
                while (picked.size() < 5) {
                    picked.add(random.nextInt(commons.length));
                }
            } else {
                for (int i = 0; i < commons.length; i++) {
                    picked.add(i);
                }
            }
            for (int index : picked) {
                MerchantOffer offer = commons[index].getOffer(villager, random);
                // A listing may produce no offer, so fewer than 5 commons can be added.
                if (offer != null) {
                    offers.add(offer);
                }
            }
        }
        if (rares != null && rares.length > 0) {
            // One rare listing is picked by a uniform index; it too may yield no offer.
            MerchantOffer offer = rares[random.nextInt(rares.length)].getOffer(villager, random);
            if (offer != null) {
                offers.add(offer);
            }
        }
    }

    /**
     * Each call re-reads the JSON file through loadTrades, so edits to it apply to the next
     * villager stocked.
     */
    private static void addExtraOffers(MerchantOffers offers) {
        for (JsonElement element : loadTrades()) {
            try {
                JsonObject trade = element.getAsJsonObject();
                ItemStack buy = stack(trade, "buy", "buyCount");
                // Without a buy2 key this stays EMPTY, which later becomes an empty second cost.
                ItemStack buyB = trade.has("buy2") ? stack(trade, "buy2", "buy2Count") : ItemStack.EMPTY;
                ItemStack sell = stack(trade, "sell", "sellCount");
                // The third test tells an absent buy2, which is allowed, from a buy2 naming an
                // unknown item, which skips the entry.
                if (buy.isEmpty() || sell.isEmpty() || (trade.has("buy2") && buyB.isEmpty())) {
                    continue; // unknown item (mod missing) - warned already, skip this entry
                }
                // Missing fields fall back to maxUses 8, xp 2 and priceMultiplier 0.05.
                int maxUses = trade.has("maxUses") ? trade.get("maxUses").getAsInt() : 8;
                int xp = trade.has("xp") ? trade.get("xp").getAsInt() : 2;
                float priceMultiplier = trade.has("priceMultiplier") ? trade.get("priceMultiplier").getAsFloat() : 0.05F;
                Optional<ItemCost> costB = buyB.isEmpty() ? Optional.empty()
                        : Optional.of(new ItemCost(buyB.getItem(), buyB.getCount()));
                offers.add(new MerchantOffer(
                        new ItemCost(buy.getItem(), buy.getCount()),
                        costB, sell, maxUses, xp, priceMultiplier));
            } catch (RuntimeException e) {
                // A non-object element, a missing buy or sell key, a non-numeric count or a
                // malformed id throws here; catching per entry lets the remaining entries still
                // load.
                LOGGER.warn("Skipping bad trade entry in {}: {}", TRADES_FILE.getFileName(), e);
            }
        }
    }

    /** Resolves a config item id to a stack; an unknown id warns and yields an empty stack. */
    private static ItemStack stack(JsonObject trade, String itemKey, String countKey) {
        // parse throws on a malformed id rather than returning null, leaving it to the catch in
        // addExtraOffers.
        ResourceLocation id = ResourceLocation.parse(trade.get(itemKey).getAsString());
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        // An id that resolves to air is handled like one missing from the registry.
        if (item == null || item == Items.AIR) {
            LOGGER.warn("Unknown item '{}' in {} (mod not installed?) - skipping that trade.",
                    id, TRADES_FILE.getFileName());
            return ItemStack.EMPTY;
        }
        // A missing count means 1; a count of 0 or less gives an empty stack, which addExtraOffers
        // then skips, but without this warning.
        int count = trade.has(countKey) ? trade.get(countKey).getAsInt() : 1;
        return new ItemStack(item, count);
    }

    /** Reads the extra trades, writing the defaults on first run. Never throws. */
    private static JsonArray loadTrades() {
        try {
            // Defaults are written only when no file exists; an existing file, even an empty or
            // broken one, is left as it is.
            if (!Files.exists(TRADES_FILE)) {
                Files.writeString(TRADES_FILE, DEFAULT_TRADES, StandardCharsets.UTF_8);
            }
            try (BufferedReader reader = Files.newBufferedReader(TRADES_FILE, StandardCharsets.UTF_8)) {
                // A root that isn't a JSON object, or an extraTrades value that isn't an array,
                // throws and falls to the catch below.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                return root.has("extraTrades") ? root.getAsJsonArray("extraTrades") : new JsonArray();
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Could not read {}: {}", TRADES_FILE, e);
            // An empty array makes addExtraOffers add nothing, so stocking carries on with only
            // the trader rolls.
            return new JsonArray();
        }
    }
}
