// Stand-in for com.mojang.brigadier.CommandDispatcher (the real one is not served here).
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

/** Holds the command trees and runs command lines against them. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Parses the line (without its leading slash) and runs the command it names. Nodes whose
     * requirement the source fails are skipped; a literal that matches the next word is tried
     * alone, before and instead of the arguments; the first argument error wins over "unknown".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = match(roots, new StringReader(input), source, arguments);
        return command.run(new CommandContext<>(source, arguments));
    }

    private Command<S> match(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        int start = reader.getCursor();
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(nodes);
        ordered.sort(Comparator.comparing(node -> !(node instanceof LiteralArgumentBuilder)));
        boolean literalMatched = false;
        for (ArgumentBuilder<S, ?> node : ordered) {
            if (literalMatched && !(node instanceof LiteralArgumentBuilder)) {
                break;
            }
            if (!node.getRequirement().test(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                if (!node.parse(reader, parsed)) {
                    continue;
                }
                literalMatched = node instanceof LiteralArgumentBuilder;
                Command<S> command;
                if (reader.canRead()) {
                    reader.skip();
                    command = match(node.getArguments(), reader, source, parsed);
                } else if ((command = node.getCommand()) == null) {
                    throw unknown();
                }
                arguments.putAll(parsed);
                return command;
            } catch (CommandSyntaxException e) {
                if (error == null) {
                    error = e;
                }
            }
        }
        throw error != null ? error : unknown();
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException(Component.literal("Unknown or incomplete command"));
    }
}
