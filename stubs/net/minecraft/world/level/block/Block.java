// Stand-in for Minecraft's Block, written for this mod's calls; not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * One fixed state per block here; Minecraft blocks can have many states.
 */
public class Block {
    private final String name;
    private final boolean solid;
    private final boolean liquid;
    private final BlockState defaultState;

    public Block(String name, boolean solid, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public boolean isSolid() { return solid; }

    public boolean isLiquid() { return liquid; }

    public BlockState defaultBlockState() { return defaultState; }

    @Override
    public String toString() { return name; }
}
