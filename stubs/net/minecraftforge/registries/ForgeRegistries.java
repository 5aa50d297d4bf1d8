// Stand-in for Forge's ForgeRegistries, written for this mod's calls; not Forge's code.
package net.minecraftforge.registries;

import static net.minecraft.world.item.enchantment.EnchantmentCategory.ARMOR;
import static net.minecraft.world.item.enchantment.EnchantmentCategory.BREAKABLE;
import static net.minecraft.world.item.enchantment.EnchantmentCategory.DIGGER;
import static net.minecraft.world.item.enchantment.EnchantmentCategory.VANISHABLE;
import static net.minecraft.world.item.enchantment.EnchantmentCategory.WEAPON;
import static net.minecraft.world.item.enchantment.EnchantmentCategory.WEARABLE;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

/** The registries, holding the vanilla content of the stand-in game. */
public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    public static final ForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>();

    static {
        // Only these eight items and seven enchantments are registered, whereas Forge's registries
        // hold all of vanilla's content.
        ITEMS.register("air", new Item("空气", 64, 0));
        ITEMS.register("stone", new Item("石头", 64, 0));
        ITEMS.register("dirt", new Item("泥土", 64, 0));
        ITEMS.register("apple", new Item("苹果", 64, 0));
        ITEMS.register("diamond", new Item("钻石", 64, 0));
        ITEMS.register("diamond_sword", new Item("钻石剑", 1, 1561, WEAPON, BREAKABLE, VANISHABLE));
        ITEMS.register("diamond_pickaxe", new Item("钻石镐", 1, 1561, DIGGER, BREAKABLE, VANISHABLE));
        ITEMS.register("diamond_chestplate", new Item("钻石胸甲", 1, 528, ARMOR, WEARABLE, BREAKABLE, VANISHABLE));

        ENCHANTMENTS.register("sharpness", new Enchantment("锋利", WEAPON, 5, false));
        ENCHANTMENTS.register("efficiency", new Enchantment("效率", DIGGER, 5, false));
        ENCHANTMENTS.register("protection", new Enchantment("保护", ARMOR, 4, false));
        ENCHANTMENTS.register("unbreaking", new Enchantment("耐久", BREAKABLE, 3, false));
        ENCHANTMENTS.register("mending", new Enchantment("经验修补", BREAKABLE, 1, false));
        ENCHANTMENTS.register("binding_curse", new Enchantment("绑定诅咒", WEARABLE, 1, true));
        ENCHANTMENTS.register("vanishing_curse", new Enchantment("消失诅咒", VANISHABLE, 1, true));
    }

    private ForgeRegistries() {}
}
