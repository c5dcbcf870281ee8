// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext (the real one is not served here).
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
