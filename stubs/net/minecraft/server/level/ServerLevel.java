// Stand-in for Minecraft's ServerLevel, written for this mod's calls; not the game's code.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    /** getAllEntities: a snapshot, so discarding while iterating is safe */
    public Iterable<Entity> m_8583_() {
        return List.copyOf(entities);
    }
}
