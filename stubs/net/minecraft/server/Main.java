// Stand-in for Minecraft's dedicated server start, with its console.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;
import net.conczin.mca.entity.ai.relationship.Gender;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;

public final class Main {
    /** Fills the registries (vanilla's, then MCA's), loads the mods and makes the server. */
    public static MinecraftServer start() throws Exception {
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        for (Class<?> registrar : List.of(EntityType.class, Items.class, Gender.class)) {
            Class.forName(registrar.getName(), true, registrar.getClassLoader());
        }
        ModLoader.loadMods();
        return new MinecraftServer();
    }

    /**
     * Unlike Minecraft's server start, nothing here ticks the server: main only runs console lines
     * until standard input ends, and the game advances only when tickServer is called.
     */
    public static void main(String[] args) throws Exception {
        // Logs at info whatever level mvn -q set.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        MinecraftServer server = start();
        CommandSourceStack console =
                new CommandSourceStack(server.getLevel(Level.OVERWORLD), new Vec3(0, 64, 0), 4, System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            runLine(server, console, line);
        }
    }

    /** Runs a console line; one that ends with a Tab prints its completions. */
    public static void runLine(MinecraftServer server, CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            if (command.endsWith("\t")) {
                source.output().accept(String.join(" ", server.getCommands().getDispatcher()
                        .getCompletions(command.substring(0, command.length() - 1), source)));
            } else {
                server.getCommands().getDispatcher().execute(command, source);
            }
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
