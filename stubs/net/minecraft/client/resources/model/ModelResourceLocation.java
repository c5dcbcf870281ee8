// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (the real one is not served here).
package net.minecraft.client.resources.model;

public class ModelResourceLocation {
}
