// Stand-in for net.minecraft.network.chat.MutableComponent (the real one is not served here).
package net.minecraft.network.chat;

public class MutableComponent implements Component {
}
