// Stand-in for Minecraft's dedicated server start: loads the mods and runs console commands from standard input.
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
    private Main() {
    }

    /** Creates config/, fills the registries (vanilla's, then MCA's villagers), loads the mods and makes the server. */
    public static MinecraftServer start() throws Exception {
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        for (Class<?> registrar : List.of(EntityType.class, Items.class, Gender.class)) {
            Class.forName(registrar.getName(), true, registrar.getClassLoader());
        }
        ModLoader.loadMods();
        return new MinecraftServer();
    }

    public static void main(final String[] args) throws Exception {
        final MinecraftServer server = start();
        final CommandSourceStack console =
                new CommandSourceStack(server.getLevel(Level.OVERWORLD), new Vec3(0, 64, 0), 4, System.out::println);
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            final String command = line.startsWith("/") ? line.substring(1) : line;
            if (!command.endsWith("\t")) {
                server.getCommands().performPrefixedCommand(console, command);
                continue;
            }
            try {
                System.out.println(String.join(" ", server.getCommands().getDispatcher()
                        .getCompletions(command.substring(0, command.length() - 1), console)));
            } catch (CommandSyntaxException e) {
                console.sendFailure(Component.literal(e.getMessage()));
            }
        }
    }
}
