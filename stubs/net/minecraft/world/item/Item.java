// Stand-in for Minecraft's Item, written for this mod's calls; not the game's code.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * The game's Item takes Item.Properties, and its names come from language files.
 */
public class Item {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;
    private final Set<EnchantmentCategory> categories;

    /** name: the zh_cn display name */
    public Item(String name, int maxStackSize, int maxDamage, EnchantmentCategory... categories) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
        this.categories = Set.of(categories);
    }

    public String getName() { return name; }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public boolean belongsTo(EnchantmentCategory category) { return categories.contains(category); }
}
