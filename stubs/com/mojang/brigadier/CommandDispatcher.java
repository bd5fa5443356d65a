// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Splits on runs of spaces, so no token can hold a space, unlike Brigadier's string-reader
        // parsing.
        ArgumentBuilder<S, ?> node = walk(input.trim().split(" +"), context);
        if (node.command == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.command.run(context);
    }

    /** The completions of the last token of a partial line. */
    public List<String> getCompletions(String input, S source) throws CommandSyntaxException {
        String[] tokens = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        List<String> completions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : walk(Arrays.copyOf(tokens, tokens.length - 1), context).children) {
            if (child.requirement.test(source) && child.suggestions != null) {
                completions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(tokens[tokens.length - 1]))
                        .join().getList());
            }
        }
        return completions;
    }

    private ArgumentBuilder<S, ?> walk(String[] tokens, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String token : tokens) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            // The first permitted child that parses wins, in registration order; Brigadier instead
            // tries every candidate and prefers a matching literal.
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (next == null && child.requirement.test(context.getSource())) {
                    try {
                        context.arguments.put(child.name, child.type.parse(token));
                        next = child;
                    } catch (Exception e) {
                        error = e instanceof CommandSyntaxException syntax ? syntax
                                : new CommandSyntaxException("Bad argument '" + token + "': " + e.getMessage());
                    }
                }
            }
            if (next == null) {
                throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
            }
            node = next;
        }
        return node;
    }
}
