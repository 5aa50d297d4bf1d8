// Stand-in for Minecraft's ItemStack, written for this mod's calls; not the game's code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    /**
     * Damage and enchantments are fields here; the game keeps them in the stack's NBT tag.
     */
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    private static Item air() {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("air"));
    }

    /** isEmpty: EMPTY, air or a count of 0 or less */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == air() || count <= 0;
    }

    /** getItem (air when empty) */
    public Item m_41720_() { return m_41619_() ? air() : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    /** shrink */
    public void m_41774_(int amount) { count -= amount; }

    /** copy: count, damage and enchantments */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    /** getMaxStackSize */
    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    /** getHoverName */
    public Component m_41786_() { return Component.m_237113_(m_41720_().getName()); }

    /** isDamaged */
    public boolean m_41768_() { return m_41720_().getMaxDamage() > 0 && damage > 0; }

    /** getDamageValue */
    public int m_41773_() { return damage; }

    /** setDamageValue */
    public void m_41721_(int damage) { this.damage = Math.max(0, damage); }

    /** The stack's own enchantments, in order (read and written by EnchantmentHelper). */
    public Map<Enchantment, Integer> enchantments() { return enchantments; }

    /** Same item, damage and enchantments: stacks that may merge. */
    public static boolean sameItemAndTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && a.damage == b.damage && a.enchantments.equals(b.enchantments);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : ForgeRegistries.ITEMS.getKey(item));
    }
}
