// Stand-in for net.minecraft.util.FormattedCharSequence (the real one is not served here).
package net.minecraft.util;

public interface FormattedCharSequence {
}
