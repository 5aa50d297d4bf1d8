/*
 * Tests the trash bin screen and the packets behind it. Shift-clicking inventory slots moves
 * stacks into the bin grid. Closing the screen returns them with their damage and enchantments
 * unless the bin was cleared first, and returned stacks that don't fit are dropped.
 * MoveToTrashPacket is also sent directly, to show it ignores bad or empty slots and takes at most
 * the stack's count.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TrashBinTest {
    private static final Enchantment SHARPNESS = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("sharpness"));
    /**
     * Set and read directly as the player's item list, so changes made on the server show up here.
     */
    private List<ItemStack> items;

    @BeforeEach
    void start() throws Exception {
        Host.start();
        items = player.m_150109_().f_35974_;
    }

    private static void clickSlot(int slot) {
        // The inventory grid starts at 390, 410 with 9 columns of 20 pixels, so slot 5 is clicked
        // at 495, 415. A tick follows so that any resulting request is applied.
        mc.click(390 + 20 * (slot % 9) + 5, 410 + 20 * (slot / 9) + 5);
        mc.runTick();
    }

    /** 垃圾桶网格里显示的数量 */
    private static List<String> binCounts() {
        // Keeps only labels inside the bin area, 390 to 570 across and 90 to 170 down. A stack of
        // 1 draws no count, so it adds nothing here.
        return Host.texts(0, 0).stream().filter(t -> t.x() >= 390 && t.x() < 570 && t.y() >= 90 && t.y() < 170)
                .map(Host.Text::text).toList();
    }

    private static void close() {
        mc.pressKey(256);
        assertNull(mc.f_91080_);
        mc.runTick();
    }

    @Test
    void shiftClickedStacksGoToTheBinAndComeBackOnCloseUnlessCleared() {
        items.set(0, Host.stack("stone", 10));
        items.set(1, Host.stack("dirt", 5));
        ItemStack sword = Host.stack("diamond_sword", 1);
        sword.m_41721_(100);
        EnchantmentHelper.m_44865_(Map.of(SHARPNESS, 3), sword);
        items.set(2, sword);
        Host.menu("垃圾桶");
        assertInstanceOf(TrashBinScreen.class, mc.f_91080_);

        clickSlot(0);
        assertEquals(10, items.get(0).m_41613_(), "不按 Shift 不移动");
        mc.shiftDown = true;
        clickSlot(0);
        clickSlot(1);
        clickSlot(2);
        // Slot 5 is empty, so this click adds nothing to the bin.
        clickSlot(5);
        assertTrue(items.get(0).m_41619_() && items.get(1).m_41619_());
        assertEquals(List.of("10", "5"), binCounts());

        close();
        assertEquals("10 minecraft:stone", items.get(0).toString());
        assertEquals("5 minecraft:dirt", items.get(1).toString());
        // The sword went into the bin too but shows no count. It comes back with its damage and
        // enchantment.
        assertEquals(100, items.get(2).m_41773_(), "耐久与附魔随物品返回");
        assertEquals(Map.of(SHARPNESS, 3), EnchantmentHelper.m_44831_(items.get(2)));

        Host.menu("垃圾桶");
        assertEquals(List.of(), binCounts(), "重新打开时垃圾桶是空的");
        clickSlot(0);
        clickSlot(1);
        clickSlot(2);
        // After clearing, closing the screen returns nothing, so the inventory ends up empty.
        Host.clickText("🗑 清除全部");
        assertEquals(List.of(), binCounts());
        close();
        assertTrue(items.stream().allMatch(ItemStack::m_41619_));
    }

    @Test
    void moveToTrashTakesAtMostTheStackFromAValidSlot() {
        items.set(0, Host.stack("stone", 10));
        items.set(1, Host.stack("dirt", 5));
        // Slots -1 and 36 are out of range and slot 2 is empty, so those requests change nothing.
        // Taking 4 stone leaves 6, and asking for 99 of the 5 dirt takes all 5.
        for (MoveToTrashPacket packet : new MoveToTrashPacket[] {new MoveToTrashPacket(-1, 1),
                new MoveToTrashPacket(36, 1), new MoveToTrashPacket(2, 1), new MoveToTrashPacket(0, 4),
                new MoveToTrashPacket(1, 99)}) {
            UnrestrainedImaginationMod.NETWORK.sendToServer(packet);
        }
        mc.runTick();

        assertEquals("6 minecraft:stone", items.get(0).toString());
        assertTrue(items.get(1).m_41619_());
        assertTrue(items.get(2).m_41619_());
    }

    @Test
    void returnedItemsThatDoNotFitAreDropped() {
        for (int i = 0; i < 35; i++) {
            items.set(i, Host.stack("stone", 64));
        }
        items.set(35, Host.stack("dirt", 10));
        // 35 full stacks plus 10 dirt leave room for 54 more, so 6 of the 60 returned dirt are
        // dropped.
        UnrestrainedImaginationMod.NETWORK.sendToServer(new ReturnTrashItemsPacket(List.of(Host.stack("dirt", 60))));
        mc.runTick();

        List<String> dropped = new ArrayList<>();
        for (Entity entity : player.m_284548_().m_8583_()) {
            if (entity instanceof ItemEntity item) dropped.add(item.getItem().toString());
        }
        assertEquals("64 minecraft:dirt", items.get(35).toString());
        assertEquals(List.of("6 minecraft:dirt"), dropped, "放不下的部分掉落");
    }
}
