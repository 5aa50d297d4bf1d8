// Stand-in for Minecraft's Registries, written for this mod's calls; not the game's code.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * DIMENSION is typed ResourceKey<Level> here; the game's is ResourceKey<Registry<Level>>.
 */
public final class Registries {
    /** DIMENSION */
    public static final ResourceKey<Level> f_256858_ = ResourceKey.registryKey("dimension");

    private Registries() {}
}
