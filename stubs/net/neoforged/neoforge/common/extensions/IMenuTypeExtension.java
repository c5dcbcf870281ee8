// Stand-in for net.neoforged.neoforge.common.extensions.IMenuTypeExtension (the real one is not served here).
package net.neoforged.neoforge.common.extensions;

public interface IMenuTypeExtension<T> {
}
