// Stand-in for com.mojang.brigadier.context.CommandContext (the real one is not served here).
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
