// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where its messages go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;
    private final Consumer<String> output;

    public CommandSourceStack(final ServerLevel level, final Vec3 position, final int permission,
                              final Consumer<String> output) {
        this.level = level;
        this.position = position;
        this.permission = permission;
        this.output = output;
    }

    public boolean hasPermission(final int level) {
        return permission >= level;
    }

    public void sendSuccess(final Supplier<Component> message, final boolean broadcast) {
        output.accept(message.get().getString());
    }

    public void sendFailure(final Component message) {
        output.accept("[failed] " + message.getString());
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }
}
