// Stand-in for com.mojang.serialization.MapCodec (the real one is not served here).
package com.mojang.serialization;

public class MapCodec<A> {
}
