// Stand-in for net.minecraft.client.gui.components.EditBox (the real one is not served here).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A one-line text field. Its value changes only through setValue. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable
    private Component hint;
    @Nullable
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** Grey text shown while the box is empty and not focused. */
    public void setHint(Component hint) {
        this.hint = hint;
    }

    /** Cuts the current value down to the new length, without telling the responder. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    /** Sets the value, cut to the maximum length, and tells the responder. */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    /** Called with the new value on each change. */
    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        boolean showHint = value.isEmpty() && hint != null && !isFocused();
        String text = showHint ? hint.getString() : value;
        graphics.drawString(font, font.plainSubstrByWidth(text, width - 8), x + 4, y + (height - 8) / 2,
                showHint ? 0xFF707070 : 0xFFE0E0E0, true);
    }
}
