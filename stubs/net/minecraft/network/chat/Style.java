// Stand-in for net.minecraft.network.chat.Style (the real one is not served here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

/** A click action. Nothing draws text here, so colours and formats are accepted but not kept. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final @Nullable ClickEvent clickEvent;

    private Style(@Nullable ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    /** A colour or a format such as bold; not kept. */
    public Style withColor(ChatFormatting format) {
        return this;
    }

    public @Nullable ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(event);
    }
}
