// Stand-in for Forge's ForgeRegistry, written for this mod's calls; not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Ids and values, both ways, in the order of registration. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public synchronized V register(String id, V value) {
        ResourceLocation key = new ResourceLocation(id);
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    @Override
    public synchronized ResourceLocation getKey(V value) { return keys.get(value); }

    @Override
    public synchronized V getValue(ResourceLocation key) { return byKey.get(key); }

    @Override
    public synchronized Collection<V> getValues() { return List.copyOf(byKey.values()); }

    @Override
    public Iterator<V> iterator() { return getValues().iterator(); }
}
