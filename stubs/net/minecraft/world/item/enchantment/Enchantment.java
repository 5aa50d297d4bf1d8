// Stand-in for Minecraft's Enchantment, written for this mod's calls; not the game's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /** category */
    public final EnchantmentCategory f_44672_;
    private final String name;
    private final int maxLevel;
    private final boolean curse;

    /** name: the zh_cn display name */
    public Enchantment(String name, EnchantmentCategory category, int maxLevel, boolean curse) {
        this.name = name;
        this.f_44672_ = category;
        this.maxLevel = maxLevel;
        this.curse = curse;
    }

    /** getMaxLevel */
    public int m_6586_() { return maxLevel; }

    /** isCurse */
    public boolean m_6589_() { return curse; }

    /** canEnchant: its category takes the item */
    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }

    /** getFullname: the name, with a roman numeral unless level and max level are both 1 */
    public Component m_44700_(int level) {
        if (level == 1 && maxLevel == 1) return Component.m_237113_(name);
        String numeral = level >= 1 && level <= ROMAN.length ? ROMAN[level - 1] : String.valueOf(level);
        return Component.m_237113_(name + " " + numeral);
    }
}
