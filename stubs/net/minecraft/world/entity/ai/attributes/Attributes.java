// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** The attributes the code reads or scales. */
public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(1.0, 1024.0));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute(0.0, 2048.0));

    private Attributes() {
    }
}
