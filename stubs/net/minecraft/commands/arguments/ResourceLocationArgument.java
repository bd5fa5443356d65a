// Stand-in for Minecraft's ResourceLocationArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Optional;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationArgument {
    public static ArgumentType<ResourceLocation> id() {
        // Parses the whole token; Minecraft reads the id from a StringReader.
        return token -> Optional.ofNullable(ResourceLocation.tryParse(token))
                .orElseThrow(() -> new CommandSyntaxException("Not a valid id: " + token));
    }

    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }
}
