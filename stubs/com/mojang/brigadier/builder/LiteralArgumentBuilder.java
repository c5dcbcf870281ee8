// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder (the real one is not served here).
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> {
}
