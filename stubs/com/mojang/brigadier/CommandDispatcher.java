// Stand-in for com.mojang.brigadier.CommandDispatcher (the real one is not served here).
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
