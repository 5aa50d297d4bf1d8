/*
 * Forge event listener with a server part and a client part. On the server it stores a player's
 * death position through DeathRecordManager. On each client tick end it opens ModMenuScreen for
 * every queued press of the menu key and updates a countdown hint. A static deadline set by
 * armForceWindowClient gives a 5-second window in which triggerTeleportToDeath sends its request
 * with the force flag set; the hint clears the window once it passes.
 */
package com.example.unrestrainedimagination;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "unrestrainedimagination", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeathEventHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeathEventHandler.class);
    private static final long FORCE_TELEPORT_WINDOW_MS = 5_000L;
    private static long forceTeleportDeadline = 0L;
    private static long lastForceHintSecond = -1L;
    
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        
        // 只在服务端记录
        if (player.m_9236_().f_46443_) {
            return;
        }
        
        // 记录死亡位置
        DeathRecordManager.getInstance().recordDeath(player, player.m_20183_());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // 每次按下打开菜单键，打开功能菜单
        while (KeybindInit.openMenuKey != null && KeybindInit.openMenuKey.m_90859_()) {
            mc.m_91152_(new ModMenuScreen());
        }
        showForceTeleportHintIfNeeded(mc);
    }

    public static void triggerTeleportToDeath() {
        Minecraft mc = Minecraft.m_91087_();
        
        try {
            if (mc.f_91074_ == null) {
                return;
            }
            
            // The comparison is inclusive, so a press exactly at the deadline still counts as
            // forced; with the default deadline of 0 it is false.
            boolean forceTeleport = System.currentTimeMillis() <= forceTeleportDeadline;
            UnrestrainedImaginationMod.NETWORK.sendToServer(new TeleportToDeathRequestPacket(forceTeleport));
        } catch (Exception e) {
            mc.f_91074_.m_5661_(Component.m_237113_("§c传送失败：" + e.getMessage()), true);
            LOGGER.error("传送失败", e);
        }
    }

    /**
     * Restarts the 5000 ms window and resets lastForceHintSecond, so the next tick prints the hint
     * even if that second was shown before.
     */
    public static void armForceWindowClient() {
        forceTeleportDeadline = System.currentTimeMillis() + FORCE_TELEPORT_WINDOW_MS;
        lastForceHintSecond = -1L;
    }

    private static void clearForceTeleport() {
        forceTeleportDeadline = 0L;
        lastForceHintSecond = -1L;
    }

    private static void showForceTeleportHintIfNeeded(Minecraft mc) {
        if (mc.f_91074_ == null) return;

        long now = System.currentTimeMillis();
        if (now > forceTeleportDeadline) {
            clearForceTeleport();
            return;
        }

        long remainingMs = Math.max(0L, forceTeleportDeadline - now);
        // Rounds up: 4200 ms left shows 5 seconds and 1 ms shows 1, so the count never reads 0
        // while the window is open.
        long remainingSec = (remainingMs + 999L) / 1000L;
        // A new message is sent only when the second changes, so the hint updates about once a
        // second, not every tick.
        if (remainingSec != lastForceHintSecond) {
            mc.f_91074_.m_5661_(Component.m_237113_("§e再次按传送键可强制传送（剩余" + remainingSec + "秒）"), true);
            lastForceHintSecond = remainingSec;
        }
    }
}
