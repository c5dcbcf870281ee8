// Stand-in for net.neoforged.fml.ModContainer (the real one is not served here).
package net.neoforged.fml;

public class ModContainer {
}
