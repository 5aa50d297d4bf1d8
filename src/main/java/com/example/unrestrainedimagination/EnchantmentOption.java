/*
 * Mutable row state for one enchantment in the manager screen: whether it is chosen and at what
 * level, plus the maximum level and compatibility label fixed when the row is built. The first
 * constructor is for enchantments already on the item and starts selected at the given level; the
 * second is for addable ones and starts unselected at the maximum level.
 */
package com.example.unrestrainedimagination;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentOption {
    private final Enchantment enchantment;
    private final int maxLevel;
    private int currentLevel;
    private boolean selected;
    private final EnchantmentCompatibility.Level compatibilityLevel;

    public EnchantmentOption(Enchantment enchantment, int currentLevel, EnchantmentCompatibility.Level compatibilityLevel) {
        this.enchantment = enchantment;
        this.maxLevel = enchantment.m_6586_();
        // Stored unclamped, so an existing level above the maximum stays as it is until
        // setCurrentLevel is called.
        this.currentLevel = currentLevel;
        this.selected = true;
        this.compatibilityLevel = compatibilityLevel;
    }

    public EnchantmentOption(Enchantment enchantment, EnchantmentCompatibility.Level compatibilityLevel) {
        this.enchantment = enchantment;
        this.maxLevel = enchantment.m_6586_();
        this.currentLevel = enchantment.m_6586_();
        this.selected = false;
        this.compatibilityLevel = compatibilityLevel;
    }

    public Enchantment getEnchantment() { return enchantment; }

    public Component getName() {
        return enchantment.m_44700_(currentLevel);
    }

    public Component getDisplayName() {
        // Always uses level 1, so this name, which the screen sorts by, does not change as the
        // level is edited.
        return enchantment.m_44700_(1);
    }

    public int getMaxLevel() { return maxLevel; }

    public int getCurrentLevel() { return currentLevel; }

    public void setCurrentLevel(int level) {
        // Clamps to 1..maxLevel, e.g. 0 becomes 1 and 7 with a maximum of 5 becomes 5; if maxLevel
        // is below 1, the result is 1.
        this.currentLevel = Math.max(1, Math.min(level, maxLevel));
    }

    public boolean isSelected() { return selected; }

    public void toggleSelected() { this.selected = !selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean isCurse() { return enchantment.m_6589_(); }

    public EnchantmentCompatibility.Level getCompatibilityLevel() { return compatibilityLevel; }
}
