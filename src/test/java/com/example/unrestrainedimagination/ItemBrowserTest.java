/*
 * Drives the item browser screen. It shows a loading message until the item list is ready, then
 * lays the items out in a 30-column grid of 20-pixel cells. The list can be filtered by name, id
 * or pinyin and scrolled with the wheel or a scrollbar drag. A click gives the item to the player.
 * The 300 filler items registered before all tests push the list past nine rows, and the tests are
 * ordered because the second reuses the list loaded in the first.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.find;
import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ItemBrowserTest {
    /**
     * These values must match the screen's layout: the position of the first cell and the number
     * of cells per row.
     */
    private static final int GRID_LEFT = 178, GRID_TOP = 198, COLS = 30;

    @BeforeAll
    static void registerMoreItemsThanNineRowsHold() {
        for (int i = 0; i < 300; i++) {
            ForgeRegistries.ITEMS.register(String.format("test:filler_%03d", i), new Item(String.format("填充物%03d", i), 64, 0));
        }
    }

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    /** 网格中第 slot 格物品的名字（悬停提示），没有物品时为 null */
    private static String itemAt(int slot) {
        // For example, slot 31 is column 1, row 1: x = 178 + 20 + 5 = 203 and y = 198 + 20 + 5 =
        // 223. The name tooltip is drawn 14 pixels right of the mouse and 10 pixels above it.
        int x = GRID_LEFT + 20 * (slot % COLS) + 5, y = GRID_TOP + 20 * (slot / COLS) + 5;
        return Host.texts(x, y).stream().filter(t -> t.x() == x + 14 && t.y() == y - 10)
                .map(Host.Text::text).findFirst().orElse(null);
    }

    private static void clickSlot(int slot) {
        mc.click(GRID_LEFT + 20 * (slot % COLS) + 5, GRID_TOP + 20 * (slot / COLS) + 5);
    }

    private static void search(String text) {
        // The search box is clicked first so that it has focus before typing.
        mc.click(300, 180);
        for (char c : text.toCharArray()) {
            mc.typeChar(c);
        }
    }

    private static void erase(int count) {
        for (int i = 0; i < count; i++) {
            mc.pressKey(259);
        }
    }

    private static void assertItems(String... names) {
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], itemAt(i));
        }
        // The slot just after the last name must be empty, so the grid matches the names exactly.
        assertNull(itemAt(names.length));
    }

    @Test
    @Order(1)
    void findAnItemByPinyinAndTakeIt() throws Exception {
        Host.menu("物品浏览");
        assertInstanceOf(CreativeItemScreen.class, mc.f_91080_);
        Host.texts(0, 0);
        assertNotNull(find("加载物品中..."));
        // Polls up to 200 times, 10 ms apart, until the loading message is gone.
        for (int i = 0; i < 200 && find("加载物品中...") != null; i++) {
            Thread.sleep(10);
            mc.runTick();
        }
        assertEquals("苹果", itemAt(0));

        search("zuanshijian");
        assertItems("钻石剑");
        clickSlot(0);
        mc.runTick();
        assertEquals("diamond_sword", Host.id(player.m_150109_().f_35974_.get(0)));
        // A plain click gives a single item.
        assertEquals(1, player.m_150109_().f_35974_.get(0).m_41613_());

        // Erasing four characters leaves zuanshi, which matches all four diamond items.
        erase(4);
        assertItems("钻石", "钻石胸甲", "钻石镐", "钻石剑");
        mc.shiftDown = true;
        clickSlot(0);
        mc.runTick();
        // A shift-click gives a full stack of 64, which goes into the next free hotbar slot.
        assertEquals(64, player.m_150109_().f_35974_.get(1).m_41613_());
        assertEquals("diamond", Host.id(player.m_150109_().f_35974_.get(1)));
    }

    @Test
    @Order(2)
    void searchMatchesNameIdOrPinyinAndTheGridScrolls() {
        Host.menu("物品浏览");
        Host.texts(0, 0);
        assertEquals("苹果", itemAt(0), "再次打开时直接使用已加载的列表，不等 tick");
        for (String query : new String[] {"钻石", "diamond", "zuanshi"}) {
            search(query);
            assertItems("钻石", "钻石胸甲", "钻石镐", "钻石剑");
            erase(query.length());
        }
        search("xyz");
        assertNotNull(find("没有找到匹配的物品"));
        erase(3);
        assertEquals("苹果", itemAt(0));

        // 7 个原版物品之后是 300 个填充物，共 11 行
        mc.scroll(300, 250, -1);
        // One wheel notch moves down one row, so the first cell shows list item 30, which is
        // filler 023.
        assertEquals("填充物023", itemAt(0));
        // Dragging the scrollbar to the bottom leaves 11 - 9 = 2 hidden rows above, so the first
        // cell shows item 60, which is filler 053.
        mc.drag(783, 200, 783, GRID_TOP + 180);
        assertEquals("填充物053", itemAt(0));
        mc.scroll(300, 250, 1);
        assertEquals("填充物023", itemAt(0));
    }

    @Test
    void pinyinReplacesChineseCharactersOnly() {
        assertEquals("zuanshijian", PinyinUtils.toPinyin("钻石剑"));
        // Latin letters, spaces, digits and punctuation pass through unchanged.
        assertEquals("Diamond zuanshi-2", PinyinUtils.toPinyin("Diamond 钻石-2"));
    }

    @Test
    void givenItemsThatDoNotFitAreDroppedAndUnknownIdsGiveNothing() {
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < 35; i++) {
            items.set(i, Host.stack("stone", 64));
        }
        // 35 full stone stacks and 62 diamonds leave room for only 2 more diamonds, so 3 of the 5
        // fall as one item entity. The unknown id gives nothing.
        items.set(35, Host.stack("diamond", 62));
        UnrestrainedImaginationMod.NETWORK.sendToServer(new GiveItemPacket(new ResourceLocation("diamond"), 5));
        UnrestrainedImaginationMod.NETWORK.sendToServer(new GiveItemPacket(new ResourceLocation("no_such"), 5));
        mc.runTick();

        assertEquals(64, items.get(35).m_41613_());
        List<ItemEntity> dropped = new ArrayList<>();
        for (Entity entity : player.m_284548_().m_8583_()) {
            if (entity instanceof ItemEntity item) dropped.add(item);
        }
        assertEquals(1, dropped.size());
        assertEquals("3 minecraft:diamond", dropped.get(0).getItem().toString());
    }
}
