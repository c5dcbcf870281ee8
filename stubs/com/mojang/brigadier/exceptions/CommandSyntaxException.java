// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (the real one is not served here).
package com.mojang.brigadier.exceptions;

import net.minecraft.network.chat.Component;

/** A command line or command that cannot run; the message is shown to the source. */
public class CommandSyntaxException extends Exception {
    private final Component message;

    public CommandSyntaxException(Component message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    public Component getRawMessage() {
        return message;
    }
}
