// Stand-in for Minecraft's FluidState, written for this mod's calls; not the game's code.
package net.minecraft.world.level.material;

public class FluidState {
    private final boolean liquid;

    public FluidState(boolean liquid) {
        this.liquid = liquid;
    }

    /** isEmpty */
    public boolean m_76178_() { return !liquid; }
}
