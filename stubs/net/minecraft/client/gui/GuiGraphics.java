// Stand-in for net.minecraft.client.gui.GuiGraphics (the real one is not served here).
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * One frame of GUI drawing. Nothing reaches a screen: strings are recorded with their positions,
 * fills are counted. Text whose start lies outside the active scissor is clipped away.
 */
public class GuiGraphics {
    /** One drawn string; x and y are its top-left corner. */
    public record DrawnText(String text, int x, int y) {
    }

    private final int width;
    private final int height;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    /** Every string drawn so far, in drawing order. */
    public final List<DrawnText> texts = new ArrayList<>();
    /** Filled rectangles, gradients included. */
    public int fills;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills++;
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills++;
    }

    /** Returns the x just past the end of the text. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] clip = scissors.peek();
        if (clip == null || (x >= clip[0] && x < clip[2] && y >= clip[1] && y < clip[3])) {
            texts.add(new DrawnText(text, x, y));
        }
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    /** Draws the text centred on x, with a shadow. */
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** Limits drawing to the rectangle, intersected with any scissor already active. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] outer = scissors.peek();
        scissors.push(outer == null ? new int[] {x1, y1, x2, y2}
                : new int[] {Math.max(x1, outer[0]), Math.max(y1, outer[1]),
                        Math.min(x2, outer[2]), Math.min(y2, outer[3])});
    }

    public void disableScissor() {
        scissors.pop();
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    /** Draws the lines 12 px right of and above the cursor, 10 px apart, over everything else. */
    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        for (int i = 0; i < lines.size(); i++) {
            texts.add(new DrawnText(lines.get(i).getString(), mouseX + 12, mouseY - 12 + i * 10));
        }
    }
}
