// Stand-in for brigadier (host): holds only what this mod calls.
package com.mojang.brigadier.exceptions;

/** A command line that cannot be parsed or run; the message says why. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
