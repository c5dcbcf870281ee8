// Stand-in for net.minecraft.client.KeyMapping (the real one is not served here).
package net.minecraft.client;

/** A key binding bound to one key code. */
public class KeyMapping {
    private final int keyCode;

    public KeyMapping(int keyCode) {
        this.keyCode = keyCode;
    }

    /** True when the pressed key is the bound key. The scan code is not used. */
    public boolean matches(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }
}
