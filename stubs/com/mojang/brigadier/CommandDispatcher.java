// Stand-in for brigadier (host): holds only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the command tree and runs typed lines: the line is read word by word from the root,
 * each argument parsed by its ArgumentType; a bad line throws CommandSyntaxException.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(new StringReader(input), source);
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        CommandContext<S> context = parse(input, source);
        if (context.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.getString());
        }
        return context.getCommand().run(context);
    }

    /** Parses a whole line into a context (its command may be null when the line stops at a node without one). */
    public CommandContext<S> parse(StringReader reader, S source) throws CommandSyntaxException {
        // Unlike brigadier, whose parse never throws but returns ParseResults holding the errors
        // for execute to report, this parse returns a CommandContext and throws as soon as the
        // line fails to match.
        String input = reader.getString();
        reader.skipWhitespace();
        if (!reader.canRead()) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        Object result = parseNodes(root, reader, source, new LinkedHashMap<>());
        if (result instanceof Failure f) {
            throw new CommandSyntaxException(f.message);
        }
        @SuppressWarnings("unchecked")
        Parsed<S> parsed = (Parsed<S>) result;
        return new CommandContext<>(source, parsed.arguments, parsed.command);
    }

    private record Parsed<S>(Map<String, Object> arguments, Command<S> command) {
    }

    private record Failure(int position, String message) {
    }

    /** Returns a Parsed when the rest of the line matches below node, else the Failure that got furthest. */
    private Object parseNodes(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        Failure best = null;
        for (CommandNode<S> child : relevantNodes(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data at position "
                            + reader.getCursor() + ": " + reader.getRemaining());
                }
                if (child instanceof ArgumentCommandNode) {
                    childArguments.put(child.getName(), value);
                }
            } catch (CommandSyntaxException e) {
                best = better(best, new Failure(reader.getCursor(), e.getMessage()));
                continue;
            }
            // Brigadier skips exactly one space between words and needs more input after it, so a
            // doubled or trailing space fails the line; this stub skips every space, so both pass.
            reader.skipWhitespace();
            if (reader.canRead()) {
                CommandNode<S> next = child.getRedirect() != null ? child.getRedirect() : child;
                Object deeper = parseNodes(next, reader, source, childArguments);
                if (deeper instanceof Parsed) {
                    return deeper;
                }
                best = better(best, (Failure) deeper);
                continue;
            }
            return new Parsed<>(childArguments, child.getCommand());
        }
        if (best == null) {
            reader.setCursor(start);
            String rest = reader.getRemaining();
            best = node == root
                    ? new Failure(start, "Unknown command: " + rest.split(" ", 2)[0])
                    : new Failure(start, "Incorrect argument for command at position " + start + ": " + rest);
        }
        return best;
    }

    private static Failure better(Failure a, Failure b) {
        return a == null || b.position > a.position ? b : a;
    }

    /** A literal child that matches the next word is the only candidate; otherwise the argument children are. */
    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.matches(reader)) {
                    return List.of(child);
                }
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }
}
