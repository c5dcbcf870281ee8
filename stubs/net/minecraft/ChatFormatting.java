// Stand-in for net.minecraft.ChatFormatting (the real one is not served here).
package net.minecraft;

/** Chat colours and formats. */
public enum ChatFormatting {
    DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, BOLD, ITALIC
}
