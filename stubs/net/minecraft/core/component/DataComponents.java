// Stand-in for net.minecraft.core.component.DataComponents (the real one is not served here).
package net.minecraft.core.component;

public class DataComponents {
}
