// Stand-in for Minecraft's ResourceArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class ResourceArgument {
    public static <T> ArgumentType<Holder<T>> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> key) {
        // Ignores the build context and finds the registry by key; Minecraft looks it up through
        // the context.
        Registry<T> registry = Registry.lookup(key);
        return token -> registry.getOptional(ResourceLocation.parse(token)).map(Holder::new)
                .orElseThrow(() -> new CommandSyntaxException("Unknown id: " + token));
    }

    @SuppressWarnings("unchecked")
    public static Holder<EntityType<?>> getSummonableEntityType(CommandContext<CommandSourceStack> context,
                                                                String name) throws CommandSyntaxException {
        Holder<EntityType<?>> type = context.getArgument(name, Holder.class);
        if (!type.value().canSummon()) {
            throw new CommandSyntaxException(EntityType.getKey(type.value()) + " can't be summoned");
        }
        return type;
    }
}
