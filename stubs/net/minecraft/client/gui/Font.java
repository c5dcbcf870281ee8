// Stand-in for net.minecraft.client.gui.Font (the real one is not served here).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures text with a fixed advance of 6 pixels per character and wraps it into lines. */
public class Font {
    private static final int CHAR_WIDTH = 6;

    /** One wrapped line of plain text. */
    private record Line(String text) implements FormattedCharSequence {
    }

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in maxWidth pixels. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        if (text.codePointCount(0, text.length()) <= chars) return text;
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /**
     * Wraps the text at spaces (and line breaks) into lines no wider than maxWidth. A word wider
     * than a line is cut.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (width(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (!line.isEmpty()) lines.add(new Line(line));
                line = word;
                while (width(line) > maxWidth) {
                    // At least one character per line, so a tiny width still makes progress.
                    String head = plainSubstrByWidth(line, Math.max(maxWidth, CHAR_WIDTH));
                    lines.add(new Line(head));
                    line = line.substring(head.length());
                }
            }
            lines.add(new Line(line));
        }
        return lines;
    }
}
