// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A command argument naming one player. */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    /** player */
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    /** getPlayer: resolves the parsed selector against the online players. */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only a plain player name of up to 16 characters is read, whereas Minecraft's argument
        // also accepts selectors such as @p and UUIDs; those fail here.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) {
            throw new CommandSyntaxException("Invalid name or UUID at position " + start);
        }
        if (name.length() > 16) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID at position " + start + ": " + name);
        }
        return new EntitySelector(name);
    }

    @Override
    public String toString() {
        return "entity(player)";
    }
}
