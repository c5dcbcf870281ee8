// Stand-in for net.minecraft.network.chat.Component (the real one is not served here).
package net.minecraft.network.chat;

public interface Component {
}
