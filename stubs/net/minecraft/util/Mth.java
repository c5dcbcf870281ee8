// Stand-in for net.minecraft.util.Mth (the real one is not served here).
package net.minecraft.util;

public class Mth {
}
