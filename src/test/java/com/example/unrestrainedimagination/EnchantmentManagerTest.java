/*
 * Drives the enchantment manager screen and the server packet behind it. Holding an item and
 * pressing the menu button opens a screen that lists enchantments with compatibility tags.
 * Clicking a name toggles it, and the level field takes a level clamped between one and the
 * maximum. Save sends an UpdateEnchantmentsRequestPacket, and the server applies it on the next
 * tick. The packet is also sent directly, to show that the server checks the held item and keeps
 * only known ids with positive levels.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.clickText;
import static com.example.unrestrainedimagination.Host.find;
import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnchantmentManagerTest {
    private static final int LEVEL_X = 640; // 等级编辑区域：listLeft + LIST_WIDTH - 75 起

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /**
     * A bare id such as sharpness is resolved in the minecraft namespace by ResourceLocation.
     */
    private static Enchantment enchantment(String id) {
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
    }

    /**
     * Puts one item at index 0 of the inventory list and returns the stack that player.m_21205_
     * gives. Later assertions read saved enchantments from that stack.
     */
    private static ItemStack hold(String id) {
        player.m_150109_().f_35974_.set(0, Host.stack(id, 1));
        return player.m_21205_();
    }

    /**
     * Finds the level label drawn on the same row as the name, recognised by its " / " separator
     * as in "3 / 5". Returns null when that row shows no level.
     */
    private static String level(String name) {
        int y = find(name).y();
        return Host.texts(0, 0).stream().filter(t -> t.y() == y && t.text().contains(" / "))
                .map(Host.Text::text).findFirst().orElse(null);
    }

    /**
     * Clicks the level field at the row's height, then presses each key in turn. A char widens to
     * int, so '3' is sent as 51.
     */
    private static void editLevel(String name, int... keys) {
        mc.click(LEVEL_X, find(name).y() + 4);
        for (int key : keys) {
            mc.pressKey(key);
        }
    }

    @Test
    void editTheHeldSwordsEnchantmentsAndSaveThemOnTheServer() {
        ItemStack sword = hold("diamond_sword");
        Host.menu("附魔管理器");
        assertInstanceOf(EnchantmentManagerScreen.class, mc.f_91080_);
        List<String> names = Host.texts(0, 0).stream().map(Host.Text::text).toList();
        assertTrue(names.containsAll(List.of("锋利 I", "耐久 I", "经验修补")), names.toString());
        assertTrue(names.stream().noneMatch(n -> n.contains("诅咒") || n.equals("效率") || n.equals("保护")), names.toString());

        clickText("锋利 I");
        clickText("经验修补");
        // After sharpness and mending are selected, typing 3 and then the commit key sets
        // sharpness to 3 of 5.
        editLevel("锋利 I", '3', 257);
        assertEquals("3 / 5", level("锋利 I"));
        clickText("保存");
        assertNull(mc.f_91080_);
        mc.runTick();

        // Only the two selected enchantments are saved, and mending gets level 1.
        assertEquals(Map.of(enchantment("sharpness"), 3, enchantment("mending"), 1), EnchantmentHelper.m_44831_(sword));
        assertEquals("§a✓ 附魔保存成功", player.lastMessage());

        // 输入等级后不按回车，直接点保存
        Host.menu("附魔管理器");
        // The typed 4 is still uncommitted when Save is clicked, yet it is saved, so Save must
        // read the pending field value.
        editLevel("锋利 I", '4');
        clickText("保存");
        mc.runTick();
        assertEquals(4, EnchantmentHelper.m_44831_(sword).get(enchantment("sharpness")));
    }

    @Test
    void compatibilityIsNativeExtendedOrIncompatible() {
        ItemStack sword = Host.stack("diamond_sword", 1);
        ItemStack apple = Host.stack("apple", 1);
        // Registers a weapon-category enchantment, which the apple does not take natively.
        Enchantment general = ForgeRegistries.ENCHANTMENTS.register("test:general_might",
                new Enchantment("通用之力", EnchantmentCategory.WEAPON, 2, false));

        assertEquals(EnchantmentCompatibility.Level.NATIVE, EnchantmentCompatibility.check(enchantment("sharpness"), sword));
        assertEquals(EnchantmentCompatibility.Level.EXTENDED, EnchantmentCompatibility.check(enchantment("unbreaking"), apple));
        assertEquals(EnchantmentCompatibility.Level.EXTENDED, EnchantmentCompatibility.check(general, apple));
        assertEquals(EnchantmentCompatibility.Level.INCOMPATIBLE, EnchantmentCompatibility.check(enchantment("sharpness"), apple));
        assertEquals(EnchantmentCompatibility.Level.INCOMPATIBLE, EnchantmentCompatibility.check(enchantment("vanishing_curse"), sword));
    }

    @Test
    void levelEditsAreClampedToOneThroughMax() throws InterruptedException {
        hold("diamond_sword");
        Host.menu("附魔管理器");
        clickText("锋利 I");

        // Typing 4, deleting it, typing 2 and committing gives 2. Typing 9 is clamped down to the
        // maximum 5. Committing an empty field is clamped up to 1.
        editLevel("锋利 I", '4', 259, '2', 257);
        assertEquals("2 / 5", level("锋利 I"));
        editLevel("锋利 I", '9', 257);
        assertEquals("5 / 5", level("锋利 I"));
        editLevel("锋利 I", 257);
        assertEquals("1 / 5", level("锋利 I"));
        // A fourth digit is ignored. The cursor mark blinks on a timer, so sampling for 1.2
        // seconds must see the field both with and without it.
        editLevel("锋利 I", '1', '2', '3', '4');
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 12; i++) { // 光标按时间闪烁
            Host.texts(0, 0).forEach(t -> shown.add(t.text()));
            Thread.sleep(100);
        }
        assertTrue(shown.containsAll(List.of("123", "123_")), "最多三位数字，光标闪烁");
        // This key discards the uncommitted digits and restores the last committed level, 1.
        mc.pressKey(256);
        assertEquals("1 / 5", level("锋利 I"));
        // A shift-click on the name sets the level straight to the maximum.
        mc.shiftDown = true;
        clickText("锋利 I");
        assertEquals("5 / 5", level("锋利 I"));
    }

    @Test
    void menuAndScreenButtons() {
        Host.menu("附魔管理器");
        assertEquals("§e手持物品后使用此功能", mc.f_91074_.lastMessage());
        assertInstanceOf(ModMenuScreen.class, mc.f_91080_);

        hold("apple");
        clickText("附魔管理器");
        Host.Text save = find("保存");
        Host.Text cancel = find("取消");
        // At a point just inside each label, the last fill drawn is the hover colour for Save and
        // the danger background for Cancel.
        assertEquals(UIRenderer.BG_BUTTON_HOVER, Host.lastFillAt(save.x() + 2, save.y() + 4), "悬停光晕只在按钮外圈");
        assertEquals(UIRenderer.DANGER_BG, Host.lastFillAt(cancel.x() + 2, cancel.y() + 4));
        Host.Text unbreaking = find("耐久 I");
        assertNotNull(find("经验修补"));
        // When the mouse is over unbreaking's row on the apple, the row shows the EXTENDED tag.
        assertTrue(Host.texts(unbreaking.x(), unbreaking.y() + 4).stream().anyMatch(t -> t.text().equals("EXTENDED")));
        clickText("取消");
        assertNull(mc.f_91080_, "没有修改时直接关闭");

        ItemStack sword = hold("diamond_sword");
        Host.menu("附魔管理器");
        clickText("全选");
        clickText("取消全选");
        assertNotNull(find("全选"));
        clickText("锋利 I");
        editLevel("锋利 I", '2', 257);
        clickText("取消");
        // After an edit, Cancel asks for confirmation. No returns to the screen with the edit
        // kept. Yes closes without saving, so the sword keeps no enchantments.
        assertInstanceOf(ConfirmScreen.class, mc.f_91080_);
        ConfirmScreen confirm = (ConfirmScreen) mc.f_91080_;
        mc.click(confirm.noX + 5, confirm.buttonY + 5);
        assertInstanceOf(EnchantmentManagerScreen.class, mc.f_91080_);
        assertEquals("2 / 5", level("锋利 I"));
        clickText("取消");
        confirm = (ConfirmScreen) mc.f_91080_;
        mc.click(confirm.yesX + 5, confirm.buttonY + 5);
        assertNull(mc.f_91080_);
        mc.runTick();
        assertTrue(EnchantmentHelper.m_44831_(sword).isEmpty());
    }

    @Test
    void serverReplacesExactlyTheSentEnchantmentsOrRefuses() {
        UnrestrainedImaginationMod.NETWORK.sendToServer(new UpdateEnchantmentsRequestPacket("minecraft:apple", Map.of()));
        mc.runTick();
        assertEquals("§c✗ 主手无物品，保存失败", player.lastMessage());

        ItemStack apple = hold("apple");
        UnrestrainedImaginationMod.NETWORK.sendToServer(new UpdateEnchantmentsRequestPacket("minecraft:diamond_sword",
                Map.of("minecraft:unbreaking", 3)));
        mc.runTick();
        // The item id in the request must match the held item; otherwise nothing changes.
        assertEquals("§c✗ 保存失败：主手物品已变化，请重新打开附魔界面", player.lastMessage());
        assertTrue(EnchantmentHelper.m_44831_(apple).isEmpty());

        ItemStack sword = hold("diamond_sword");
        EnchantmentHelper.m_44865_(Map.of(enchantment("unbreaking"), 3), sword);
        // The server replaces the whole set. The existing unbreaking, the level-0 mending, the
        // unknown id and the malformed id all drop out, leaving only sharpness 2.
        UnrestrainedImaginationMod.NETWORK.sendToServer(new UpdateEnchantmentsRequestPacket("minecraft:diamond_sword",
                Map.of("minecraft:sharpness", 2, "minecraft:mending", 0, "minecraft:no_such", 1, "Not An Id", 1)));
        mc.runTick();
        assertEquals(Map.of(enchantment("sharpness"), 2), EnchantmentHelper.m_44831_(sword));
    }
}
