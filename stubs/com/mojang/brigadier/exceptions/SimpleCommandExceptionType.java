// Stand-in for com.mojang.brigadier.exceptions.SimpleCommandExceptionType (the real one is not served here).
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
}
