// Stand-in for net.minecraft.client.OptionInstance (the real one is not served here).
package net.minecraft.client;

/** One client option holding a value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
