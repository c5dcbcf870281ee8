// Stand-in for com.mojang.brigadier.StringReader (the real one is not served here).
package com.mojang.brigadier;

/** A cursor over a command line. */
public class StringReader {
    private final String input;
    private int cursor;

    public StringReader(String input) {
        this.input = input;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < input.length();
    }

    public char peek() {
        return input.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Reads up to the next space or the end. */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return input.substring(start, cursor);
    }
}
