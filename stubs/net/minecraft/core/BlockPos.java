// Stand-in for Minecraft's BlockPos, written for this mod's calls; not the game's code.
package net.minecraft.core;

/**
 * A record here; the game's BlockPos is a class extending Vec3i.
 */
public record BlockPos(int x, int y, int z) {

    /** getX */
    public int m_123341_() { return x; }

    /** getY */
    public int m_123342_() { return y; }

    /** getZ */
    public int m_123343_() { return z; }

    /** above */
    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }

    /** below */
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }

    /** containing: floors each coordinate */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
