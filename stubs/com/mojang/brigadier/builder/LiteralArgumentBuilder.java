// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal, token -> {
            if (!token.equals(literal)) {
                throw new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
            }
            return token;
        });
        // Prefix match is case-sensitive here, while Brigadier compares the text lowercased.
        suggestions = (context, builder) -> (literal.startsWith(builder.getRemaining()) ? builder.suggest(literal) : builder)
                .buildFuture();
    }
}
