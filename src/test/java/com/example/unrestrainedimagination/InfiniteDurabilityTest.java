/*
 * Switches infinite durability on from the menu and checks that, after a tick, damaged items in a
 * hotbar slot, an armour slot and the offhand are back to zero damage. Once the switch is off
 * again, newly applied damage stays.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class InfiniteDurabilityTest {

    @Test
    void theSwitchKeepsHotbarArmourAndOffhandItemsAtFullDurability() throws Exception {
        Host.start();
        Inventory inventory = player.m_150109_();
        inventory.f_35974_.set(3, Host.stack("diamond_sword", 1));
        inventory.f_35975_.set(2, Host.stack("diamond_chestplate", 1));
        inventory.f_35976_.set(0, Host.stack("diamond_pickaxe", 1));
        // Inventory indexes 3, 38 and 40 reach the stacks placed in the three lists above, so
        // those same stacks are watched.
        List<ItemStack> tools = List.of(inventory.m_8020_(3), inventory.m_8020_(38), inventory.m_8020_(40));
        tools.forEach(stack -> stack.m_41721_(100));

        Host.menu("无限耐久: 关闭");
        // The button label flips as soon as it is clicked, before any tick.
        assertNotNull(Host.find("无限耐久: 开启"));
        mc.runTick();
        assertEquals(List.of(0, 0, 0), tools.stream().map(ItemStack::m_41773_).toList());

        Host.clickText("无限耐久: 开启");
        assertNotNull(Host.find("无限耐久: 关闭"));
        tools.forEach(stack -> stack.m_41721_(100));
        mc.runTick();
        assertEquals(List.of(100, 100, 100), tools.stream().map(ItemStack::m_41773_).toList());
    }
}
