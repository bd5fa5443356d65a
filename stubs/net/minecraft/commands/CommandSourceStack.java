// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(ServerLevel level, Vec3 position, int permission, Consumer<String> output) {
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * Ignores the broadcast flag, which in Minecraft also informs operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { output.accept(message.get().getString()); }
    public void sendFailure(Component message) { output.accept("[failed] " + message.getString()); }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
}
