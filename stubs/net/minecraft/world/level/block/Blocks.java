// Stand-in for Minecraft's Blocks, written for this mod's calls; not the game's code.
package net.minecraft.world.level.block;

/**
 * These blocks are not registered anywhere here, unlike Minecraft's Blocks, which registers each
 * one in the block registry.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block WATER = new Block("water", false, true);
    /** LAVA */
    public static final Block f_49991_ = new Block("lava", false, true);
    /** FIRE */
    public static final Block f_50083_ = new Block("fire", false, false);
    /** SOUL_FIRE */
    public static final Block f_50084_ = new Block("soul_fire", false, false);
    /** CACTUS */
    public static final Block f_50128_ = new Block("cactus", true, false);
    /** MAGMA_BLOCK */
    public static final Block f_50450_ = new Block("magma_block", true, false);
    /** CAMPFIRE */
    public static final Block f_50683_ = new Block("campfire", true, false);
    /** SOUL_CAMPFIRE */
    public static final Block f_50684_ = new Block("soul_campfire", true, false);
    /** SWEET_BERRY_BUSH */
    public static final Block f_50685_ = new Block("sweet_berry_bush", false, false);
    /** WITHER_ROSE */
    public static final Block f_50070_ = new Block("wither_rose", false, false);

    private Blocks() {}
}
