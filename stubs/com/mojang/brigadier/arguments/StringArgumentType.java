// Stand-in for com.mojang.brigadier.arguments.StringArgumentType (the real one is not served here).
package com.mojang.brigadier.arguments;

public class StringArgumentType {
}
