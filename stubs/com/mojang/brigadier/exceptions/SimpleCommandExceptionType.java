// Stand-in for com.mojang.brigadier.exceptions.SimpleCommandExceptionType (the real one is not served here).
package com.mojang.brigadier.exceptions;

import net.minecraft.network.chat.Component;

/** An error with a fixed message. */
public class SimpleCommandExceptionType {
    private final Component message;

    public SimpleCommandExceptionType(Component message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }
}
