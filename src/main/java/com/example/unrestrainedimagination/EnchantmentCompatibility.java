/*
 * Sorts an enchantment against an item stack into one of three levels for the enchantment manager
 * screen. check decides in a fixed order: curses are INCOMPATIBLE, the enchantment's own item test
 * gives NATIVE, and either the item fitting the enchantment's category or the enchantment counting
 * as universal gives EXTENDED. canApply reduces this to a boolean, and getItemCategories lists
 * every category an item fits.
 */
package com.example.unrestrainedimagination;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentCompatibility {

    /**
     * Declaration order matters: the screen sorts by compareTo, so NATIVE rows come before
     * EXTENDED ones.
     */
    public enum Level {
        /** 原版兼容 */
        NATIVE,
        /** 扩展兼容 */
        EXTENDED,
        /** 不兼容 */
        INCOMPATIBLE
    }

    /**
     * 判断指定附魔是否可以大致适用于目标物品。
     */
    public static Level check(Enchantment enchantment, ItemStack stack) {
        // Checked first, so no later rule, not even the universal one, can make a curse
        // applicable.
        if (enchantment.m_6589_()) {
            return Level.INCOMPATIBLE;
        }
        if (enchantment.m_6081_(stack)) {
            return Level.NATIVE;
        }
        EnchantmentCategory category = getCategory(enchantment);
        // The category field may be null; that case falls through to isUniversal, which accepts
        // it.
        if (category != null && category.m_7454_(stack.m_41720_())) {
            return Level.EXTENDED;
        }
        if (isUniversal(enchantment)) {
            return Level.EXTENDED;
        }
        return Level.INCOMPATIBLE;
    }

    /**
     * 判断指定附魔是否可以应用于目标物品（NATIVE 或 EXTENDED）。
     */
    public static boolean canApply(Enchantment enchantment, ItemStack stack) {
        // Both NATIVE and EXTENDED count as applicable.
        return check(enchantment, stack) != Level.INCOMPATIBLE;
    }

    /**
     * 获取物品所属的所有附魔分类。
     */
    public static Set<EnchantmentCategory> getItemCategories(ItemStack stack) {
        // The result iterates in enum declaration order and is empty when the item fits no
        // category.
        Set<EnchantmentCategory> categories = EnumSet.noneOf(EnchantmentCategory.class);
        for (EnchantmentCategory cat : EnchantmentCategory.values()) {
            if (cat.m_7454_(stack.m_41720_())) {
                categories.add(cat);
            }
        }
        return categories;
    }

    private static EnchantmentCategory getCategory(Enchantment enchantment) {
        return enchantment.f_44672_;
    }

    /**
     * Matched as substrings of the registry path, so a path such as "super_unbreaking" also
     * counts.
     */
    private static final Set<String> UNIVERSAL_PATH_PATTERNS = Set.of(
            "unbreaking", "mending", "universal", "general"
    );

    /**
     * Category rules are checked before the registry lookup; a null category alone already makes
     * an enchantment universal.
     */
    private static boolean isUniversal(Enchantment enchantment) {
        EnchantmentCategory category = enchantment.f_44672_;
        if (category == null) return true;
        if (category == EnchantmentCategory.BREAKABLE) return true;
        if (category == EnchantmentCategory.VANISHABLE) return true;
        if (category == EnchantmentCategory.WEARABLE) return true;

        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        // An enchantment with no registry key is never universal by name.
        if (id == null) return false;
        String path = id.m_135815_();
        for (String pattern : UNIVERSAL_PATH_PATTERNS) {
            if (path.contains(pattern)) return true;
        }
        return false;
    }
}
