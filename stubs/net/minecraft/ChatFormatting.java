// Stand-in for net.minecraft.ChatFormatting (the real one is not served here).
package net.minecraft;

public enum ChatFormatting {
}
