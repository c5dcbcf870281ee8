// Stand-in for net.minecraft.util.FormattedCharSequence (the real one is not served here).
package net.minecraft.util;

/** One laid-out line of text, ready to draw. The stand-in keeps only its plain text. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
