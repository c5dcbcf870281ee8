// Stand-in for com.mojang.brigadier.arguments.StringArgumentType (the real one is not served here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

/** A single word of letters, digits and {@code _ - . +}. */
public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Brigadier stops at the first disallowed character and accepts an empty word; here both
        // throw.
        String word = reader.readWord();
        if (!word.matches("[0-9A-Za-z_.+-]+")) {
            throw new CommandSyntaxException(Component.literal(word.isEmpty() ? "Expected a word" : "Invalid word '" + word + "'"));
        }
        return word;
    }
}
