// Stand-in for Minecraft's SuggestionProviders.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SuggestionProviders {
    /**
     * Only full ids match; Minecraft's provider also matches ids typed without the minecraft
     * namespace.
     */
    public static final SuggestionProvider<CommandSourceStack> SUMMONABLE_ENTITIES = (context, builder) ->
            SharedSuggestionProvider.suggest(BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                    .filter(id -> BuiltInRegistries.ENTITY_TYPE.get(id).canSummon()).map(ResourceLocation::toString), builder);
}
