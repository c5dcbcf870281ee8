// Stand-in for net.neoforged.neoforgespi.language.IModInfo (the real one is not served here).
package net.neoforged.neoforgespi.language;

/** What a mod says about itself. */
public interface IModInfo {
    String getDisplayName();
}
