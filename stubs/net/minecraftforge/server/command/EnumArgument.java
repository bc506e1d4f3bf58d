// Stand-in for Forge 1.20.1 (host): holds only what this mod calls.
package net.minecraftforge.server.command;

import java.util.Arrays;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A command argument that reads one constant name of an enum. */
public class EnumArgument<T extends Enum<T>> implements ArgumentType<T> {
    private final Class<T> enumClass;

    private EnumArgument(Class<T> enumClass) {
        this.enumClass = enumClass;
    }

    public static <R extends Enum<R>> EnumArgument<R> enumArgument(Class<R> enumClass) {
        return new EnumArgument<>(enumClass);
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        String name = reader.readUnquotedString();
        for (T constant : enumClass.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        // This stub's error carries no input or cursor position, unlike Forge, which reports where
        // the bad name stood.
        throw new CommandSyntaxException("Enum constant must be one of "
                + Arrays.stream(enumClass.getEnumConstants()).map(Enum::name).toList() + ", found " + name);
    }
}
