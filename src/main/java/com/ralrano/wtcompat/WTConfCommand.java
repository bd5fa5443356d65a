/*
 * Registers the permission-gated /wtconf command tree and runs its handlers against the
 * companion-list config value. Each edit (add, remove, reset) reads that value, works on a mutable
 * copy, and hands the result to save, which updates the live value and writes it to disk. The list
 * handler only reads, and test calls AdventurerSpawner at the sender's block position to check the
 * whole feature in game.
 */
package com.ralrano.wtcompat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.conczin.mca.entity.VillagerEntityMCA;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * {@code /wtconf} for in-game tweaking of the companion list, plus a {@code /wtconf test} that summons an
 * adventurer at your position so the whole feature can be checked.
 *
 * <p>The list is edited and then persisted to the config file.
 */
@EventBusSubscriber(modid = WTCompatMod.MOD_ID)
public final class WTConfCommand {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private WTConfCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(final RegisterCommandsEvent event) {
        // The build context is needed so the add argument can resolve ids against the entity-type
        // registry.
        register(event.getDispatcher(), event.getBuildContext());
    }

    private static void register(final CommandDispatcher<CommandSourceStack> dispatcher,
                                 final CommandBuildContext context) {
        // Level 2 is required for every subcommand. add checks its argument against registered
        // summonable types, while remove takes any resource id and suggests the current list
        // entries, so an id that no longer names a registered entity can still be removed.
        dispatcher.register(Commands.literal("wtconf").requires(s -> s.hasPermission(2))
                .then(Commands.literal("companions")
                        .then(Commands.literal("list").executes(WTConfCommand::list))
                        .then(Commands.literal("add").then(Commands.argument("entity",
                                        ResourceArgument.resource(context, Registries.ENTITY_TYPE))
                                .suggests(SuggestionProviders.SUMMONABLE_ENTITIES).executes(WTConfCommand::add)))
                        .then(Commands.literal("remove").then(Commands.argument("entity", ResourceLocationArgument.id())
                                .suggests((ctx, b) -> SharedSuggestionProvider.suggest(WTCompatMod.COMPANION_MOBS
                                        .get().stream().map(String::valueOf), b))
                                .executes(WTConfCommand::remove)))
                        .then(Commands.literal("reset").executes(WTConfCommand::reset)))
                .then(Commands.literal("test").executes(WTConfCommand::test)));
    }

    /**
     * The command result is the list size, so three companions return 3 and an empty list returns
     * 0.
     */
    private static int list(final CommandContext<CommandSourceStack> ctx) {
        final List<? extends String> ids = WTCompatMod.COMPANION_MOBS.get();
        if (ids.isEmpty()) {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("No companions set - adventurers arrive alone."), false);
        } else {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("Companions (" + ids.size() + "): " + String.join(", ", ids)), false);
        }
        // This note is sent in addition to the listing, because entries have no effect while
        // spawning is disabled.
        if (!WTCompatMod.SPAWN_COMPANIONS.get()) {
            ctx.getSource().sendSuccess(
                    () -> Component.literal("Note: spawnCompanions is off in the config, so none will spawn."), false);
        }
        return ids.size();
    }

    private static int add(final CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // A type that is not summonable makes this throw a CommandSyntaxException, which Brigadier
        // reports to the sender.
        final EntityType<?> type = ResourceArgument.getSummonableEntityType(ctx, "entity").value();
        final String id = EntityType.getKey(type).toString();

        // The config getter yields a List<? extends String>, which cannot be added to, so a copy
        // is edited and then saved.
        final List<String> ids = new ArrayList<>(WTCompatMod.COMPANION_MOBS.get());
        // The duplicate check runs before the probe, so a repeated id never creates an entity.
        if (ids.contains(id)) {
            ctx.getSource().sendFailure(Component.literal(id + " is already a companion."));
            return 0;
        }

        // Reject non-mobs up front, since only mobs can be led on a leash.
        final Entity probe = type.create(ctx.getSource().getLevel());
        // A null probe also fails the instanceof test, so a type that cannot be created here is
        // rejected the same way.
        if (!(probe instanceof Mob)) {
            ctx.getSource().sendFailure(Component.literal(id + " isn't a mob, so it can't be led on a leash."));
            return 0;
        }

        ids.add(id);
        save(ids);
        ctx.getSource().sendSuccess(() -> Component.literal("Added " + id + " to the companions."), true);
        return 1;
    }

    private static int remove(final CommandContext<CommandSourceStack> ctx) {
        // The id is compared as text, so it must match the stored string exactly.
        final String id = ResourceLocationArgument.getId(ctx, "entity").toString();
        final List<String> ids = new ArrayList<>(WTCompatMod.COMPANION_MOBS.get());
        // List.remove(Object) drops only the first matching entry and returns false if there is
        // none, which is the not-found case.
        if (!ids.remove(id)) {
            ctx.getSource().sendFailure(Component.literal(id + " isn't in the companion list."));
            return 0;
        }
        save(ids);
        ctx.getSource().sendSuccess(() -> Component.literal("Removed " + id + " from the companions."), true);
        return 1;
    }

    private static int reset(final CommandContext<CommandSourceStack> ctx) {
        // A copy is saved so the config value never holds the defaults list itself.
        save(new ArrayList<>(WTCompatMod.DEFAULT_COMPANIONS));
        ctx.getSource().sendSuccess(
                () -> Component.literal("Companions reset to: " + String.join(", ", WTCompatMod.DEFAULT_COMPANIONS)),
                true);
        return 1;
    }

    private static int test(final CommandContext<CommandSourceStack> ctx) {
        final CommandSourceStack source = ctx.getSource();
        // The spawner may return null, which is reported as a failure with result 0.
        final VillagerEntityMCA adventurer =
                AdventurerSpawner.spawnAdventurer(source.getLevel(), BlockPos.containing(source.getPosition()));
        if (adventurer == null) {
            source.sendFailure(Component.literal("MCA didn't return an adventurer villager."));
            return 0;
        }
        source.sendSuccess(
                () -> Component.literal("Spawned adventurer " + adventurer.getName().getString()
                        + " with their companions."), true);
        return 1;
    }

    /** Pushes the new list into the live config and to disk. */
    private static void save(final List<String> ids) {
        // The value is set before save is called, because save writes whatever value is current.
        WTCompatMod.COMPANION_MOBS.set(ids);
        WTCompatMod.COMPANION_MOBS.save();
    }
}
