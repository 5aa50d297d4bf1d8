// Stand-in for Minecraft's ResourceKey, written for this mod's calls; not the game's code.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceKey<T> {
    private final ResourceLocation registry;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /** The key of a registry itself; the stand-in types it by the registry's element. */
    public static <T> ResourceKey<T> registryKey(String name) {
        // Takes a plain name here; the game's createRegistryKey takes a ResourceLocation.
        return new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation(name));
    }

    /** create(registry key, location) */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<T> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    /** location */
    public ResourceLocation m_135782_() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> other && registry.equals(other.registry) && location.equals(other.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registry, location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
