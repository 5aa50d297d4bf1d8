package com.example.unrestrainedimagination;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 请求更新物品附魔的数据包 (C2S)
 */
public class UpdateEnchantmentsRequestPacket {
    private final String expectedItemId; // 预期的物品ID
    private final Map<String, Integer> enchantments;
    
    public UpdateEnchantmentsRequestPacket(String expectedItemId, Map<String, Integer> enchantments) {
        this.expectedItemId = expectedItemId;
        this.enchantments = enchantments;
    }
    
    public static void encode(UpdateEnchantmentsRequestPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.expectedItemId);
        // 写入enchantments Map
        buf.m_130130_(msg.enchantments.size());
        for (Map.Entry<String, Integer> entry : msg.enchantments.entrySet()) {
            buf.m_130070_(entry.getKey());
            buf.m_130130_(entry.getValue());
        }
    }
    
    public static UpdateEnchantmentsRequestPacket decode(FriendlyByteBuf buf) {
        String expectedItemId = buf.m_130277_();
        
        // 读取enchantments Map
        int size = buf.m_130242_();
        Map<String, Integer> enchantments = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = buf.m_130277_();
            int value = buf.m_130242_();
            enchantments.put(key, value);
        }
        
        return new UpdateEnchantmentsRequestPacket(expectedItemId, enchantments);
    }
    
    public static void handle(UpdateEnchantmentsRequestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();
        
        ctx.enqueueWork(() -> {
            if (player == null) return;
            
            ItemStack stack = player.m_21205_();
            
            // 验证物品
            if (stack.m_41619_()) {
                player.m_5661_(Component.m_237113_("§c✗ 主手无物品，保存失败"), true);
                return;
            }
            
            // 核对物品ID
            String actualItemId = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
            
            if (!actualItemId.equals(msg.expectedItemId)) {
                player.m_5661_(Component.m_237113_("§c✗ 保存失败：主手物品已变化，请重新打开附魔界面"), true);
                return;
            }
            
            // 构建新的附魔表，整体替换现有附魔
            Map<Enchantment, Integer> serverEnchantments = new HashMap<>();
            
            for (Map.Entry<String, Integer> entry : msg.enchantments.entrySet()) {
                String resourceLocation = entry.getKey();
                int level = entry.getValue();
                
                ResourceLocation enchantmentId = ResourceLocation.m_135820_(resourceLocation);
                if (enchantmentId == null) continue;
                
                Enchantment enchantment = 
                    ForgeRegistries.ENCHANTMENTS.getValue(enchantmentId);
                
                if (enchantment != null && level > 0) {
                    serverEnchantments.put(enchantment, level);
                }
            }
            
            EnchantmentHelper.m_44865_(serverEnchantments, stack);
            player.m_5661_(Component.m_237113_("§a✓ 附魔保存成功"), true);
        });
        
        ctx.setPacketHandled(true);
    }
}
