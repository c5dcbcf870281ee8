// Stand-in for net.minecraft.commands.SharedSuggestionProvider (the real one is not served here).
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
