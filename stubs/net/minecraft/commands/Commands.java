// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.conczin.mca.entity.VillagerEntityMCA;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Commands {
    private static final ArgumentType<Integer> INTEGER = Integer::valueOf;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(MinecraftServer server) {
        CommandBuildContext context = new CommandBuildContext();
        // Coordinates are whole numbers and the caller's position is floored to a block; vanilla
        // summon takes an exact position and optional NBT.
        dispatcher.register(literal("summon").then(argument("entity", ResourceArgument.resource(context, Registries.ENTITY_TYPE))
                .executes(c -> summon(c, BlockPos.containing(c.getSource().getPosition())))
                .then(argument("x", INTEGER).then(argument("y", INTEGER).then(argument("z", INTEGER)
                        .executes(c -> summon(c, new BlockPos(c.getArgument("x", Integer.class),
                                c.getArgument("y", Integer.class), c.getArgument("z", Integer.class)))))))));
        dispatcher.register(literal("tick").executes(c -> tick(server, 1))
                .then(argument("n", INTEGER).executes(c -> tick(server, c.getArgument("n", Integer.class)))));
        dispatcher.register(literal("entities").executes(Commands::entities));
        dispatcher.register(literal("interact").then(argument("id", INTEGER).executes(Commands::interact)));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, context));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    private static int summon(CommandContext<CommandSourceStack> c, BlockPos pos) throws CommandSyntaxException {
        EntityType<?> type = ResourceArgument.getSummonableEntityType(c, "entity").value();
        // A refused spawn is printed as ordinary output and returns 0; vanilla summon fails with
        // an error instead.
        Entity entity = type.spawn(c.getSource().getLevel(), pos, MobSpawnType.COMMAND);
        c.getSource().output().accept(entity == null ? EntityType.getKey(type) + " didn't join the level"
                : "Summoned #" + entity.getId() + " " + EntityType.getKey(type));
        return entity == null ? 0 : 1;
    }

    private static int tick(MinecraftServer server, int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
        }
        return n;
    }

    private static int entities(CommandContext<CommandSourceStack> c) {
        for (Entity e : c.getSource().getLevel().getEntities()) {
            BlockPos p = e.blockPosition();
            String line = "#" + e.getId() + " " + EntityType.getKey(e.getType()) + " " + e.getName().getString()
                    + " at " + p.x() + " " + p.y() + " " + p.z();
            if (e instanceof Mob mob && mob.getLeashHolder() != null) {
                line += ", leashed to #" + mob.getLeashHolder().getId();
            }
            if (e instanceof VillagerEntityMCA v) {
                line += ", " + v.getProfession().name() + ", " + v.getOffers().size() + " offers, despawns in "
                        + v.getDespawnDelay();
            }
            c.getSource().output().accept(line);
        }
        return 1;
    }

    /** A player's right-click; an MCA villager's trades are then listed. */
    private static int interact(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        int id = c.getArgument("id", Integer.class);
        Entity target = c.getSource().getLevel().getEntities().stream().filter(e -> e.getId() == id).findFirst()
                .orElseThrow(() -> new CommandSyntaxException("No entity #" + id));
        // The events carry only the target here; NeoForge's also carry the player and the hand.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(target));
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(target));
        if (target instanceof VillagerEntityMCA villager) {
            villager.getOffers().forEach(o -> c.getSource().output().accept(o.toString()));
        }
        return 1;
    }
}
