// Stand-in for Minecraft's ResourceLocationArgument: an id argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(final CommandContext<CommandSourceStack> context, final String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(final String token) throws CommandSyntaxException {
        final ResourceLocation id = ResourceLocation.tryParse(token);
        if (id == null) {
            throw new CommandSyntaxException("Not a valid id: " + token);
        }
        return id;
    }
}
