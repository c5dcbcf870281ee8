// Stand-in for net.neoforged.fml.ModList (the real one is not served here).
package net.neoforged.fml;

public class ModList {
}
