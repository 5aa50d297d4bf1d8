// Stand-in for Minecraft's EnchantmentHelper, written for this mod's calls; not the game's code.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {

    private EnchantmentHelper() {}

    /** getEnchantments: a copy, in order */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return new LinkedHashMap<>(stack.enchantments());
    }

    /** setEnchantments: replaces them all */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        // Enchanted books get no special case here, unlike the game.
        stack.enchantments().clear();
        stack.enchantments().putAll(enchantments);
    }
}
