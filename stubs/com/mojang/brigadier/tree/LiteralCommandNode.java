// Stand-in for brigadier (host): holds only what this mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    /** Matches the next word of the line against the literal. */
    public boolean matches(StringReader reader) {
        String rest = reader.getRemaining();
        return rest.startsWith(literal)
                && (rest.length() == literal.length() || rest.charAt(literal.length()) == ' ');
    }

    /**
     * Returns null once past the literal, whereas brigadier's parse returns nothing and records
     * this node's range in a context builder.
     */
    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (!matches(reader)) {
            throw new CommandSyntaxException("Expected literal " + literal + " at position " + reader.getCursor());
        }
        reader.setCursor(reader.getCursor() + literal.length());
        return null;
    }

    @Override
    public String toString() {
        return "<literal " + literal + ">";
    }
}
