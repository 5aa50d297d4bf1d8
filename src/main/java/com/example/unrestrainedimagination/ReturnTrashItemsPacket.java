/*
 * Sends a list of item stacks from client to server, where each stack is put into the sender's
 * inventory. The list goes over the wire as a count followed by that many stacks. The decoder
 * reads exactly that many, so encode and decode must keep this layout.
 */
package com.example.unrestrainedimagination;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: 退出垃圾桶时，将所有物品返回玩家背包
 * 在服务器端执行，背包满时掉落到地面
 */
public class ReturnTrashItemsPacket {
    private final List<ItemStack> items;

    public ReturnTrashItemsPacket(List<ItemStack> items) {
        this.items = items;
    }

    public static void encode(ReturnTrashItemsPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.items.size());
        for (ItemStack stack : msg.items) {
            buf.m_130055_(stack);
        }
    }

    public static ReturnTrashItemsPacket decode(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        List<ItemStack> items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Empty stacks are read so the buffer stays aligned, but they are not kept, so the
            // decoded list can be shorter than the size prefix.
            ItemStack stack = buf.m_130267_();
            if (!stack.m_41619_()) {
                items.add(stack);
            }
        }
        return new ReturnTrashItemsPacket(items);
    }

    public static void handle(ReturnTrashItemsPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();

        ctx.enqueueWork(() -> {
            if (player == null) return;

            for (ItemStack stack : msg.items) {
                // The same stack object is checked again after m_36054_; only a stack that was not
                // added and is still non-empty goes to m_36176_.
                boolean added = player.m_150109_().m_36054_(stack);
                if (!added && !stack.m_41619_()) {
                    player.m_36176_(stack, false);
                }
            }
            // Runs once after the whole list is handled, not once per stack.
            player.f_36095_.m_38946_();
        });
        ctx.setPacketHandled(true);
    }
}
