// Stand-in for net.minecraft.commands.arguments.EntityArgument (the real one is not served here).
package net.minecraft.commands.arguments;

public class EntityArgument {
}
