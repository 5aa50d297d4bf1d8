// Stand-in for Minecraft's Entity, written for this mod's calls; not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private double x, y, z;
    private float yRot, xRot;
    /** The permission level the game gives this entity (4: owner of a world that allows commands). Host: set it. */
    public int permissionLevel;

    /**
     * The game's constructor takes an EntityType and a level, not a position.
     */
    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        setPos(x, y, z);
    }

    /** level */
    public Level m_9236_() { return level; }

    /** blockPosition: the floored x, y, z */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** discard: leaves its level */
    public void m_146870_() { level.removeEntity(this); }

    /** getYRot */
    public float m_146908_() { return yRot; }

    /** getXRot */
    public float m_146909_() { return xRot; }

    /** hasPermissions: its permission level is at least level (2 = an operator's commands) */
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    /** Forge: data kept on the entity */
    public CompoundTag getPersistentData() { return persistentData; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }
}
