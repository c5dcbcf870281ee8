// Stand-in for net.minecraft.network.chat.Component (the real one is not served here).
package net.minecraft.network.chat;

/** Chat text: a literal or a translation, with styled siblings. */
public interface Component {
    /** The plain text, translations resolved from the en_us language files on the classpath. */
    String getString();

    /** A copy that can be changed without touching this one. */
    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** Text looked up by key; %s and %1$s take the arguments (components by their text). */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args.clone());
    }
}
