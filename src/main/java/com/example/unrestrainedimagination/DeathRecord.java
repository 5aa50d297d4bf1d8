/*
 * Immutable death location holding the dimension id as text, the coordinates and the creation time
 * in epoch milliseconds. It is written to and read back from a CompoundTag under fixed keys.
 */
package com.example.unrestrainedimagination;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class DeathRecord {
    private final String dimension;
    private final double x;
    private final double y;
    private final double z;
    private final long timestamp;

    private static final String TAG_DIMENSION = "Dimension";
    private static final String TAG_X = "X";
    private static final String TAG_Y = "Y";
    private static final String TAG_Z = "Z";
    private static final String TAG_TIMESTAMP = "Timestamp";

    /**
     * Centres x and z on the block, so block (10, 64, -3) becomes (10.5, 64.0, -2.5), while y
     * stays at the block's base; the timestamp is taken now.
     */
    public DeathRecord(ResourceKey<Level> dimension, BlockPos pos) {
        this.dimension = dimension.m_135782_().toString();
        this.x = pos.m_123341_() + 0.5D;
        this.y = pos.m_123342_();
        this.z = pos.m_123343_() + 0.5D;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Used by fromNbt; values are stored as given, with no checks.
     */
    public DeathRecord(String dimension, double x, double y, double z, long timestamp) {
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }

    public String getDimension() {
        return dimension;
    }

    /**
     * Parses the stored text back into a level key; when m_135820_ gives null for it, this returns
     * null, and callers must handle that.
     */
    public ResourceKey<Level> getDimensionKey() {
        ResourceLocation location = ResourceLocation.m_135820_(dimension);
        if (location == null) {
            return null;
        }
        return ResourceKey.m_135785_(Registries.f_256858_, location);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The keys match those read in fromNbt: coordinates are stored as doubles and the time as a
     * long.
     */
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(TAG_DIMENSION, dimension);
        tag.m_128347_(TAG_X, x);
        tag.m_128347_(TAG_Y, y);
        tag.m_128347_(TAG_Z, z);
        tag.m_128356_(TAG_TIMESTAMP, timestamp);
        return tag;
    }

    /**
     * Reads each key back with the matching getter; a missing key gets whatever default those
     * getters return, so a partial tag still yields a record.
     */
    public static DeathRecord fromNbt(CompoundTag tag) {
        return new DeathRecord(
            tag.m_128461_(TAG_DIMENSION),
            tag.m_128459_(TAG_X),
            tag.m_128459_(TAG_Y),
            tag.m_128459_(TAG_Z),
            tag.m_128454_(TAG_TIMESTAMP)
        );
    }

    @Override
    public String toString() {
        return String.format("DeathRecord{dimension=%s, pos=[%.2f, %.2f, %.2f], time=%d}",
            dimension, x, y, z, timestamp);
    }
}
