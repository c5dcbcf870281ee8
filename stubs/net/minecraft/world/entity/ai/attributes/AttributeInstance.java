// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
}
