// Stand-in for net.minecraft.commands.Commands (the real one is not served here).
package net.minecraft.commands;

public class Commands {
}
