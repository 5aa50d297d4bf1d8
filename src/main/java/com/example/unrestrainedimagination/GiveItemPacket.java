/*
 * Carries an item id and a count from client to server, where the sending player is given that
 * many of the item. encode and decode handle the two fields in the same order, so a new field must
 * go into both at the same place. handle queues the giving on the main thread, puts the stack into
 * the inventory, drops what did not fit and then calls m_38946_ on the player's inventory menu.
 */
package com.example.unrestrainedimagination;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * C2S: 物品浏览器中给予玩家物品
 * 在服务器端放入背包，背包满时掉落到地面
 */
public class GiveItemPacket {
    private final ResourceLocation itemId;
    private final int count;

    public GiveItemPacket(ResourceLocation itemId, int count) {
        this.itemId = itemId;
        this.count = count;
    }

    public static void encode(GiveItemPacket msg, FriendlyByteBuf buf) {
        buf.m_130085_(msg.itemId);
        buf.m_130130_(msg.count);
    }

    public static GiveItemPacket decode(FriendlyByteBuf buf) {
        return new GiveItemPacket(buf.m_130281_(), buf.m_130242_());
    }

    public static void handle(GiveItemPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();

        ctx.enqueueWork(() -> {
            // The sender is read before the work is queued and checked inside it; a packet with no
            // sending player gives nothing.
            if (player == null) return;

            // 未注册的物品ID不给予任何物品
            Item item = ForgeRegistries.ITEMS.getValue(msg.itemId);
            if (item == null) return;

            ItemStack stack = new ItemStack(item, msg.count);
            player.m_150109_().m_36054_(stack);
            // After the insert the stack holds only the part that did not fit, so only that
            // remainder is dropped.
            if (!stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
            player.f_36095_.m_38946_();
        });
        ctx.setPacketHandled(true);
    }
}
