// Stand-in for Minecraft's LivingEntity, written for this mod's calls; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The main hand is always empty here, unlike the game.
 */
public class LivingEntity extends Entity {

    public LivingEntity(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() { return ItemStack.f_41583_; }
}
