// Stand-in for Forge's IForgeRegistry, written for this mod's calls; not Forge's code.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> extends Iterable<V> {

    ResourceLocation getKey(V value);

    /** null when unknown */
    V getValue(ResourceLocation key);

    Collection<V> getValues();
}
