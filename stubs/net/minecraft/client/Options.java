// Stand-in for net.minecraft.client.Options (the real one is not served here).
package net.minecraft.client;

/** The client settings the mod reads. */
public class Options {
    /** The inventory key, E by default (key code 69). */
    public final KeyMapping keyInventory = new KeyMapping(69);
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> particles() {
        return particles;
    }
}
