// Stand-in for com.mojang.math.Axis (the real one is not served here).
package com.mojang.math;

public class Axis {
}
