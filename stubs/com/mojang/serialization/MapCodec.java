// Stand-in for com.mojang.serialization.MapCodec (the real one is not served here).
package com.mojang.serialization;

/** A block type's codec. Nothing is serialised through it here; it only names the block type. */
public class MapCodec<A> {
}
