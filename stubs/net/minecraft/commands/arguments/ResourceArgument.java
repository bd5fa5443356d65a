// Stand-in for Minecraft's ResourceArgument: an argument naming an entry of a registry.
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

public class ResourceArgument<T> implements ArgumentType<Holder<T>> {
    private final Registry<T> registry;

    private ResourceArgument(final Registry<T> registry) {
        this.registry = registry;
    }

    public static <T> ResourceArgument<T> resource(final CommandBuildContext context,
                                                   final ResourceKey<? extends Registry<T>> key) {
        return new ResourceArgument<>(Registry.lookup(key));
    }

    @SuppressWarnings("unchecked")
    public static Holder<EntityType<?>> getSummonableEntityType(final CommandContext<CommandSourceStack> context,
                                                                final String name) throws CommandSyntaxException {
        final Holder<EntityType<?>> type = context.getArgument(name, Holder.class);
        if (!type.value().canSummon()) {
            throw new CommandSyntaxException(EntityType.getKey(type.value()) + " can't be summoned");
        }
        return type;
    }

    @Override
    public Holder<T> parse(final String token) throws CommandSyntaxException {
        final ResourceLocation id = ResourceLocation.tryParse(token);
        if (id == null || !registry.containsKey(id)) {
            throw new CommandSyntaxException("Unknown id: " + token);
        }
        return new Holder<>(registry.get(id));
    }
}
