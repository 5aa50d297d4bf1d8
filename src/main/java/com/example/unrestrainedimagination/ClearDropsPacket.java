/*
 * Server-side handling of a client request that carries no data. On the server thread it checks
 * the sender against permission level 2 via m_20310_. If that passes, it calls m_146870_ on every
 * ItemEntity in the sender's level and reports the count back as a status message.
 */
package com.example.unrestrainedimagination;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.network.NetworkEvent;

public class ClearDropsPacket {
    
    public static void encode(ClearDropsPacket msg, FriendlyByteBuf buffer) {
        // 无数据需要编码
    }
    
    /**
     * The packet has no fields, so decoding reads nothing and just builds a fresh instance,
     * matching the empty encode.
     */
    public static ClearDropsPacket decode(FriendlyByteBuf buffer) {
        return new ClearDropsPacket();
    }
    
    public static void handle(ClearDropsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        
        // The check and the entity loop run inside enqueueWork, so they happen as queued
        // main-thread work and not on the network thread; a null sender ends the work silently.
        context.enqueueWork(() -> {
            if (player == null) return;
            if (!player.m_20310_(2)) {
                player.m_5661_(Component.m_237113_("§c✗ 需要管理员权限才能清除掉落物"), true);
                return;
            }
            
            ServerLevel level = player.m_284548_();
            int count = 0;
            
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof ItemEntity item) {
                    item.m_146870_();
                    count++;
                }
            }
            
            // A count of zero switches to the yellow nothing-to-clear text instead of reporting 0
            // items.
            String msgText = count > 0 
                ? "§a已清除当前维度 " + count + " 个掉落物"
                : "§e当前维度没有掉落物需要清除";
                
            player.m_5661_(Component.m_237113_(msgText), true);
        });
        
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
