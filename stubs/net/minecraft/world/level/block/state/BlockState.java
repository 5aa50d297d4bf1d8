// Stand-in for Minecraft's BlockState, written for this mod's calls; not the game's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/**
 * isFaceSturdy ignores the face here; the game checks the block's shape.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** getFluidState */
    public FluidState m_60819_() { return new FluidState(block.isLiquid()); }

    /** blocksMotion */
    public boolean m_280555_() { return block.isSolid(); }

    /** isFaceSturdy */
    public boolean m_60783_(Level level, BlockPos pos, Direction direction) { return block.isSolid(); }

    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }
}
