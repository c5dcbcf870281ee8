// Stand-in for net.minecraft.network.chat.ClickEvent (the real one is not served here).
package net.minecraft.network.chat;

public class ClickEvent {

    /** Click action. */
    public enum Action {
        OPEN_URL, RUN_COMMAND, SUGGEST_COMMAND, COPY_TO_CLIPBOARD
    }
}
