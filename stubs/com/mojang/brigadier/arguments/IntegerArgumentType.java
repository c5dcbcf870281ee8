// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType (the real one is not served here).
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
