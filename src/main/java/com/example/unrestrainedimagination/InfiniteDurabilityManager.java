/*
 * While one static switch is on, goes over every slot of a player's inventory at the end of each
 * server-side player tick and resets each damaged stack. The switch is shared by all players and
 * flipped only by toggle. The class annotation registers onPlayerTick on the Forge event bus.
 */
package com.example.unrestrainedimagination;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 无限耐久开关：开启时，服务端在每个玩家 tick 结束时把背包、盔甲、副手中受损的物品恢复到满耐久
 */
@Mod.EventBusSubscriber(modid = "unrestrainedimagination", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfiniteDurabilityManager {
    /**
     * Starts false and changes only through toggle, so repair is off until the first toggle.
     */
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void toggle() {
        enabled = !enabled;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 只在服务端、tick 结束时修复
        if (!enabled || event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        Inventory inventory = event.player.m_150109_();
        // The loop bound is the inventory's reported size, so armour and offhand slots are covered
        // along with the main items whenever that size includes them.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (stack.m_41768_()) {
                stack.m_41721_(0);
            }
        }
    }
}
