/*
 * Exercises the mod through a server booted once by Main.start. Before each test the overworld's
 * entities are removed, the common and trades config files are deleted and WTCompatMod is
 * constructed again. Each test then types console lines through run or log and checks the replies,
 * the rewritten config file or the entities left in world. Settings are changed between commands
 * through WTCompatMod's static values, and the tests count on the reset to return them to their
 * defaults. The server and world are static state shared by every test.
 */
package com.ralrano.wtcompat;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.conczin.mca.entity.VillagerEntityMCA;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Boots the stand-in server as Main does and types at its console. */
class JobsTest {
    /**
     * Both paths are relative, so they resolve against the working directory; reset deletes both
     * files so each test starts without them.
     */
    private static final Path COMMON = Path.of("config/mcawtcompat-common.toml");
    private static final Path TRADES = Path.of("config/mcawtcompat-trades.json");
    private static MinecraftServer server;
    /**
     * The overworld's entity list is read again after commands throughout the tests, so it must
     * follow spawns and removals; this is why reset removes entities from a copy.
     */
    private static List<Entity> world;

    @BeforeAll
    static void boot() throws Exception {
        // Deleted before boot so that a file left by an earlier run is not read at startup.
        Files.deleteIfExists(COMMON);
        server = Main.start();
        world = server.getLevel(Level.OVERWORLD).getEntities();
    }

    @BeforeEach
    void reset() throws Exception {
        // Removal takes each entity out of world itself, so looping over world directly would
        // change the list under the loop; the copy avoids that.
        List.copyOf(world).forEach(e -> e.remove(Entity.RemovalReason.KILLED));
        Files.deleteIfExists(COMMON);
        Files.deleteIfExists(TRADES);
        // With both files gone, constructing the mod again writes a fresh common config, which the
        // first test reads, and the tests rely on this to bring the settings back to their
        // defaults.
        new WTCompatMod(null, new ModContainer());
    }

    /**
     * Each line goes through Main.runLine in order with one shared source placed at 0 64 0, so a
     * summon without coordinates lands there. Every reply is gathered and joined with newlines,
     * giving an empty string when nothing was printed.
     */
    private static String run(int permission, String... lines) {
        List<String> out = new ArrayList<>();
        CommandSourceStack source = new CommandSourceStack(server.getLevel(Level.OVERWORLD), new Vec3(0, 64, 0), permission, out::add);
        Arrays.stream(lines).forEach(line -> Main.runLine(server, source, line));
        return String.join("\n", out);
    }

    /**
     * Permission 4 clears the level-2 requirement of wtconf that the last test checks.
     */
    private static String run(String... lines) { return run(4, lines); }

    /**
     * Returns only what is written to System.err while the lines run, such as the mod's warnings;
     * the command replies are dropped.
     */
    private static String log(String... lines) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        run(lines);
        System.setErr(err);
        return log.toString();
    }

    /**
     * Returns the last MCA villager in world order; get() throws NoSuchElementException when there
     * is none.
     */
    private static Entity lastVillager() {
        return world.stream().filter(e -> e instanceof VillagerEntityMCA).reduce((a, b) -> b).get();
    }

    /**
     * The interact command posts the interaction events and then prints each offer of an MCA
     * villager on its own line, so the reply is that villager's offer list.
     */
    private static String interactWithLastVillager() {
        return run("interact " + lastVillager().getId());
    }

    @Test
    void configIsWrittenThenEditsAreReadAndCorrected() throws Exception {
        // Counts the capitalised '# ' comment lines and the key = value lines in the freshly
        // written file, so the number 14 ties this test to the file's current layout.
        assertEquals(14, Files.readString(COMMON).lines().filter(l -> l.matches("# [A-Z].*|[a-zA-Z]+ = .+")).count());
        // Keeps one valid setting, sets the chance out of range at 4 and mixes a bad id into the
        // list. After reloading, the chance reads 1.0 and the list is back to its defaults
        // starting with minecraft:llama, while spawnCompanions = false survives.
        Files.writeString(COMMON, "spawnCompanions = false\nsecondCompanionChance = 4\ncompanionMobs = ['wolf', 'Not An Id']");
        new WTCompatMod(null, new ModContainer());
        assertTrue(Files.readString(COMMON).matches("(?s).*spawnCompanions = false.*Chance = 1.0.*Mobs = \\[\"minecraft:llama\".*"));
    }

    @Test
    void wanderingTraderIsReplacedByAnAdventurer() {
        // The trader never joins. An MCA villager takes its place at the same block 10 64 10, with
        // 20 offers and a 24000-tick stay, and at least one companion is leashed.
        String entities = run("summon minecraft:wandering_trader 10 64 10", "tick", "entities");
        assertTrue(entities.matches("(?s)\\S+ didn't join the level\n#\\d+ mca:(fe)?male_villager [A-Z][a-z]+ at 10 64 10,"
                + " adventurer, 20 offers, despawns in 24000\n.*leashed.*") && !entities.contains("trader at"));
        // With replacement off, the trader joins normally at the caller's block 0 64 0.
        WTCompatMod.REPLACE_TRADERS.set(false);
        assertTrue(run("summon minecraft:wandering_trader", "tick", "entities").matches("(?s)Summoned.*trader at 0 64 0"));
    }

    @Test
    void traderLlamasJoinOnlyWhenRemovalOrReplacementIsOff() {
        // A lone llama is refused while both settings are on; turning either one off lets it join.
        assertTrue(run("summon minecraft:trader_llama").endsWith("didn't join the level"));
        WTCompatMod.REMOVE_TRADER_LLAMAS.set(false);
        assertTrue(run("summon minecraft:trader_llama").startsWith("Summoned"));
        WTCompatMod.REMOVE_TRADER_LLAMAS.set(true);
        WTCompatMod.REPLACE_TRADERS.set(false);
        assertTrue(run("summon minecraft:trader_llama").startsWith("Summoned"));
    }

    @Test
    void companionsFollowTheConfig() {
        // Three spawns in turn: chance 0 gives one wolf, chance 1 gives two cats, and spawning off
        // gives none. The expected list holds, for each villager in world order, the names of the
        // mobs leashed to it.
        WTCompatMod.COMPANION_MOBS.set(List.of("minecraft:wolf"));
        WTCompatMod.SECOND_COMPANION_CHANCE.set(0.0);
        run("wtconf test");
        WTCompatMod.COMPANION_MOBS.set(List.of("minecraft:cat"));
        WTCompatMod.SECOND_COMPANION_CHANCE.set(1.0);
        run("wtconf test");
        WTCompatMod.SPAWN_COMPANIONS.set(false);
        run("wtconf test");
        assertEquals(List.of("wolf", "cat cat", ""), world.stream().filter(v -> v instanceof VillagerEntityMCA).map(v -> world.stream()
                .filter(e -> e instanceof Mob m && m.getLeashHolder() == v).map(e -> e.getName().getString()).collect(joining(" "))).toList());
    }

    @Test
    void badCompanionIdsWarnOnceAndNonMobsAreDiscarded() {
        // With chance 1, two test spawns try each id twice, yet the log must hold just two lines,
        // one per id, so each bad id is reported once. Only the two villagers remain in world
        // afterwards, so the armor stand is not kept.
        WTCompatMod.COMPANION_MOBS.set(List.of("minecraft:no_such_mob", "minecraft:armor_stand"));
        WTCompatMod.SECOND_COMPANION_CHANCE.set(1.0);
        assertTrue(log("wtconf test", "wtconf test").matches("[^\n]*no_such_mob[^\n]*\n[^\n]*armor_stand[^\n]*\n"));
        assertEquals(2, world.size());
    }

    @Test
    void discardedAdventurerTakesItsCompanionsButAKilledOneDoesNot() {
        // Spawns two adventurers with default companions and kills the second. Running 24000 ticks
        // ends the first one's stay. Every entity left must then be a mob leashed to the killed
        // villager, so the despawned adventurer took its companions along.
        run("wtconf test", "wtconf test");
        Entity killed = lastVillager();
        killed.remove(Entity.RemovalReason.KILLED);
        run("tick 24000");
        assertTrue(!world.isEmpty() && world.stream().allMatch(e -> ((Mob) e).getLeashHolder() == killed));
    }

    @Test
    void adventurerIsStockedOnceWithFiveCommonsARareAndTheExtras() {
        run("wtconf test");
        String offers = interactWithLastVillager();
        // The first five lines are the common offers, and all five must differ.
        assertEquals(5, offers.lines().limit(5).distinct().count());
        // Line six is a rare offer selling packed or blue ice, followed by a compass extra. There
        // are 20 lines in all, and a second interaction gives the same list, so stock is added
        // only once.
        assertTrue(offers.matches("(?s)([^\n]*\n){5}\\S+ \\S+ -> 1 minecraft:(packed|blue)_ice[^\n]*\n"
                + "5 minecraft:emerald -> 1 minecraft:compass .4 uses, 5 xp.*"));
        assertEquals(20, offers.lines().count());
        assertEquals(offers, interactWithLastVillager());
    }

    @Test
    void fiveOrFewerCommonsAreAllTaken() {
        // Shrinks the level-1 pool to three entries for one spawn. All three are taken, so the
        // count is 20 - 5 + 3 = 18. The pool is put back before the assertion because only the
        // spawn reads it.
        VillagerTrades.ItemListing[] commons = VillagerTrades.WANDERING_TRADER_TRADES.get(1);
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, Arrays.copyOf(commons, 3));
        run("wtconf test");
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, commons);
        assertEquals(18, interactWithLastVillager().lines().count());
    }

    @Test
    void extraTradeEntriesSkipUnknownItemsAndBadEntries() throws Exception {
        // Vanilla trader offers are off, so only the trades file counts. The valid entry becomes
        // the single offer, the unknown item is reported and the malformed id is skipped. Counts
        // left out default to 1, with 8 uses, 2 xp and price x0.05.
        WTCompatMod.ADD_WANDERING_TRADER_OFFERS.set(false);
        Files.writeString(TRADES, "{'extraTrades': [{'buy': 'emerald', 'buy2': 'string', 'buy2Count': 3, 'sell': 'lead'},"
                + " {'buy': 'no_such_item', 'sell': 'lead'}, {'buy': 'Bad Id', 'sell': 'lead'}]}");
        assertTrue(log("wtconf test").matches("(?s).*Unknown item 'minecraft:no_such_item'.*Skipping bad trade entry.*"));
        assertEquals("1 minecraft:emerald + 3 minecraft:string -> 1 minecraft:lead (8 uses, 2 xp, price x0.05)",
                interactWithLastVillager());
    }

    @Test
    void interactStocksAnAdventurerThatGotNoOffersButNoOtherVillager() throws Exception {
        // The adventurer spawns with no offers at all. The entry written afterwards appears on
        // interact once extra offers are on, so an empty adventurer is stocked when it is
        // interacted with. A plainly summoned MCA villager gets nothing.
        WTCompatMod.ADD_WANDERING_TRADER_OFFERS.set(false);
        Files.writeString(TRADES, "{'extraTrades': []}");
        run("wtconf test");
        Files.writeString(TRADES, "{'extraTrades': [{'buy': 'emerald', 'sell': 'lead'}]}");
        WTCompatMod.ADD_EXTRA_OFFERS.set(false);
        assertEquals("", interactWithLastVillager());
        WTCompatMod.ADD_EXTRA_OFFERS.set(true);
        assertEquals("1 minecraft:emerald -> 1 minecraft:lead (8 uses, 2 xp, price x0.05)", interactWithLastVillager());
        run("summon mca:female_villager");
        assertEquals("", interactWithLastVillager());
    }

    @Test
    void listShowsCountIdsAndNote() {
        // The default list has five ids, led by llama and horse.
        assertTrue(run("wtconf companions list").startsWith("Companions (5): minecraft:llama, minecraft:horse,"));
        WTCompatMod.COMPANION_MOBS.set(List.of());
        WTCompatMod.SPAWN_COMPANIONS.set(false);
        assertTrue(run("wtconf companions list").matches("No companions set.*\nNote: spawnCompanions is off.*"));
    }

    @Test
    void addTakesNewSummonableMobsOnly() throws Exception {
        // Adding accepts a new id, then refuses a duplicate, a non-mob and the unsummonable player
        // in turn; the saved list gains the new id at its end.
        assertTrue(run("wtconf companions add wandering_trader", "wtconf companions add wandering_trader",
                "wtconf companions add armor_stand", "wtconf companions add player").matches("Added minecraft:wandering_trader.*"
                + "\n.*already a companion.\n.*armor_stand isn't a mob.*\n.*minecraft:player can't be summoned"));
        assertTrue(Files.readString(COMMON).contains("\"minecraft:wolf\", \"minecraft:wandering_trader\"]"));
        // A trailing tab asks for completions. The reply must start with these two ids and contain
        // no letter p after them, which leaves out minecraft:player.
        assertTrue(run("wtconf companions add \t").matches("minecraft:wandering_trader minecraft:trader_llama [^p]*"));
    }

    @Test
    void removeFillsInTheNamespaceAndRefusesUnlistedIds() throws Exception {
        // The completions for remove are the current list in its stored order. A bare wolf gets
        // the minecraft namespace, and a second removal of it is refused.
        assertEquals("minecraft:llama minecraft:horse minecraft:donkey minecraft:cat minecraft:wolf", run("wtconf companions remove \t"));
        assertTrue(run("wtconf companions remove wolf", "wtconf companions remove wolf")
                .matches("Removed minecraft:wolf.*\n.*minecraft:wolf isn't in the companion list."));
        assertTrue(Files.readString(COMMON).contains("\"minecraft:cat\"]"));
    }

    @Test
    void resetPutsTheDefaultsBack() throws Exception {
        // Reset after a removal brings cat back, and the saved list again ends with cat, wolf.
        run("wtconf companions remove cat", "wtconf companions reset");
        assertTrue(Files.readString(COMMON).contains("\"minecraft:cat\", \"minecraft:wolf\"]"));
    }

    @Test
    void testSpawnsAnAdventurerAtTheCaller() {
        // Through the backreference, the name in the reply must match the entity line at the
        // caller's block 0 64 0.
        assertTrue(run("wtconf test", "entities").matches("Spawned adventurer (\\w+) with their companions.\n#\\d+ \\S+ \\1 at 0 64 0(?s).*"));
    }

    @Test
    void wtconfNeedsPermissionTwo() {
        // Permission 1 is refused and permission 2 is enough.
        assertTrue(run(1, "wtconf companions list").startsWith("[failed]"));
        assertTrue(run(2, "wtconf companions list").startsWith("Companions"));
    }
}
