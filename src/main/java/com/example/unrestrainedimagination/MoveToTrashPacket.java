/*
 * Carries an inventory slot index and an item count from client to server, where the handler
 * removes up to that many items from that slot of the sender's inventory. Both fields are written
 * and read in the same order, slot first, then count.
 */
package com.example.unrestrainedimagination;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: 从背包移动物品到垃圾桶（真正移除物品，不复制）
 * 在服务器端执行 shrink，然后同步背包变化给客户端
 */
public class MoveToTrashPacket {
    private final int slotIndex;
    private final int count;

    public MoveToTrashPacket(int slotIndex, int count) {
        this.slotIndex = slotIndex;
        this.count = count;
    }

    public static void encode(MoveToTrashPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slotIndex);
        buf.m_130130_(msg.count);
    }

    public static MoveToTrashPacket decode(FriendlyByteBuf buf) {
        return new MoveToTrashPacket(buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(MoveToTrashPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();

        // The sender is fetched from the context here, but the inventory change is queued with
        // enqueueWork, so it runs as a separate task.
        ctx.enqueueWork(() -> {
            if (player == null) return;

            int index = msg.slotIndex;
            int count = msg.count;

            // 验证 index
            if (index < 0 || index >= player.m_150109_().f_35974_.size()) return;

            ItemStack stack = player.m_150109_().f_35974_.get(index);
            if (stack.m_41619_()) return;

            // 确保移除数量不超过实际数量
            int toRemove = Math.min(count, stack.m_41613_());

            // 服务端执行真正移除
            stack.m_41774_(toRemove);

            // 如果完全耗尽，实际设空
            if (stack.m_41619_()) {
                player.m_150109_().f_35974_.set(index, ItemStack.f_41583_);
            }

            // 强制同步到客户端
            player.f_36095_.m_38946_();
        });
        ctx.setPacketHandled(true);
    }
}
