// Stand-in for net.minecraft.commands.CommandSourceStack (the real one is not served here).
package net.minecraft.commands;

public class CommandSourceStack implements SharedSuggestionProvider {
}
