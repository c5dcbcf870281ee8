// Stand-in for net.neoforged.neoforge.registries.DeferredRegister (the real one is not served here).
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

/**
 * Entries for one registry under one namespace. Their suppliers run when the matching
 * {@link RegisterEvent} arrives on the bus given to {@link #register(IEventBus)}.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<Entry<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /** Adds an entry namespace:name whose value the supplier makes at registration time. */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(id);
        entries.add(new Entry<>(id, supplier, holder));
        return holder;
    }

    /** Listens on the (mod) bus for the registry's {@link RegisterEvent}. */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!registryKey.equals(event.getRegistryKey())) {
            return;
        }
        Registry<T> target = (Registry<T>) event.getRegistry();
        for (Entry<T, ?> entry : entries) {
            entry.registerInto(target);
        }
    }

    /** One pending entry. */
    private record Entry<T, I extends T>(ResourceLocation id, Supplier<? extends I> supplier, DeferredHolder<T, I> holder) {
        void registerInto(Registry<T> target) {
            I value = supplier.get();
            target.register(id, value);
            holder.bind(value);
        }
    }

    /** Block register. */
    public static class Blocks extends DeferredRegister<Block> {
        private Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }
    }

    /** Item register. */
    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) {
            super(Registries.ITEM, namespace);
        }
    }
}
