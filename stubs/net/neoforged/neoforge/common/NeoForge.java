// Stand-in for net.neoforged.neoforge.common.NeoForge (the real one is not served here).
package net.neoforged.neoforge.common;

public class NeoForge {
}
