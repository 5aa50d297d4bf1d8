/*
 * Tests the menu's drop-clearing action from start to end. It must remove every item entity in the
 * player's current dimension and leave other entities and other dimensions alone. It must report
 * how many items it removed, report when there is nothing to clear, and refuse players without
 * admin permission. Each menu press needs one tick before the server's reply shows up as the
 * player's last message.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ClearDropsTest {

    /**
     * Copies the level's entity iterable into a list in iteration order, so whole lists can be
     * compared directly.
     */
    private static List<Entity> entities(ServerLevel level) {
        return StreamSupport.stream(level.m_8583_().spliterator(), false).toList();
    }

    @Test
    void clearsEveryDroppedItemOfThePlayersDimensionOnly() throws Exception {
        Host.start();
        ServerLevel overworld = player.m_284548_();
        ServerLevel nether = mc.getSingleplayerServer().m_129880_(Level.NETHER);
        player.m_36176_(Host.stack("stone", 3), false);
        player.m_36176_(Host.stack("apple", 1), false);
        Entity other = new Entity(overworld, 2, 65, 2);
        overworld.addEntity(other);
        ItemEntity netherItem = new ItemEntity(nether, 0, 70, 0, Host.stack("dirt", 1));
        nether.addEntity(netherItem);

        Host.menu("清除掉落物");
        assertNull(mc.f_91080_);
        mc.runTick();

        // The two stacks passed to player.m_36176_ are the 2 items cleared. Only the player and
        // the plain entity remain, in that order, and the nether item is untouched.
        assertEquals(List.of(player, other), entities(overworld));
        assertEquals(List.of(netherItem), entities(nether));
        assertEquals("§a已清除当前维度 2 个掉落物", player.lastMessage());

        Host.menu("清除掉落物");
        mc.runTick();
        assertEquals("§e当前维度没有掉落物需要清除", player.lastMessage());

        player.permissionLevel = 0; // 不是管理员
        player.m_36176_(Host.stack("stone", 1), false);
        Host.menu("清除掉落物");
        mc.runTick();
        assertEquals("§c✗ 需要管理员权限才能清除掉落物", player.lastMessage());
        // The player, the plain entity and the new stone drop make 3.
        assertEquals(3, entities(overworld).size(), "掉落物保留");
    }
}
