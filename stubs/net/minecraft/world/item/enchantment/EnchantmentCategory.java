// Stand-in for Minecraft's EnchantmentCategory, written for this mod's calls; not the game's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

public enum EnchantmentCategory {
    ARMOR, WEAPON, DIGGER, BREAKABLE, WEARABLE, VANISHABLE;

    /** canEnchant: the item belongs to this category */
    public boolean m_7454_(Item item) {
        // Reads the item's listed categories; the game tests the item's class.
        return item.belongsTo(this);
    }
}
