// Stand-in for net.minecraft.network.chat.Style (the real one is not served here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

/** Formatting codes and a click action; nothing draws them, they are only kept. */
public final class Style {
    public static final Style EMPTY = new Style(List.of(), null);

    private final List<ChatFormatting> formats;
    private final @Nullable ClickEvent clickEvent;

    private Style(List<ChatFormatting> formats, @Nullable ClickEvent clickEvent) {
        this.formats = formats;
        this.clickEvent = clickEvent;
    }

    /** Adds a colour or a format such as bold. */
    public Style withColor(ChatFormatting format) {
        List<ChatFormatting> more = new ArrayList<>(formats);
        more.add(format);
        return new Style(List.copyOf(more), clickEvent);
    }

    public @Nullable ClickEvent getClickEvent() {
        return clickEvent;
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(formats, event);
    }
}
