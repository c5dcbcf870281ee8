// Stand-in for net.minecraft.network.chat.ClickEvent (the real one is not served here).
package net.minecraft.network.chat;

/** What clicking a chat text does. */
public record ClickEvent(Action action, String value) {

    /** Click action. */
    public enum Action {
        COPY_TO_CLIPBOARD
    }
}
