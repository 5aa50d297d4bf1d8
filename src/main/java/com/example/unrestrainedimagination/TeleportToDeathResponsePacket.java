/*
 * Sends one enum tag from the server to the client. encode writes the tag's ordinal, and decode
 * maps that number back through Type.values(). handle queues the work and marks the packet handled
 * at once; when the queued work runs, ARM_FORCE_WINDOW opens the forced-teleport window through
 * DeathEventHandler.
 */
package com.example.unrestrainedimagination;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C: 传送到死亡点请求的服务端回应
 * 找不到安全落点时，通知客户端开启强制传送窗口
 */
public class TeleportToDeathResponsePacket {
    public enum Type {
        /** 开启5秒强制传送窗口 */
        ARM_FORCE_WINDOW
    }

    private final Type type;

    public TeleportToDeathResponsePacket(Type type) {
        this.type = type;
    }

    public static void encode(TeleportToDeathResponsePacket msg, FriendlyByteBuf buf) {
        // Only the ordinal goes on the wire, so reordering the Type constants changes what an
        // already-encoded value means.
        buf.m_130130_(msg.type.ordinal());
    }

    public static TeleportToDeathResponsePacket decode(FriendlyByteBuf buf) {
        // A number outside the range of Type.values() throws ArrayIndexOutOfBoundsException here
        // instead of producing a packet.
        return new TeleportToDeathResponsePacket(Type.values()[buf.m_130242_()]);
    }

    public static void handle(TeleportToDeathResponsePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The check runs later, inside the queued work. setPacketHandled is called right after the
        // work is queued, before that work has run.
        ctx.enqueueWork(() -> {
            if (msg.type == Type.ARM_FORCE_WINDOW) {
                DeathEventHandler.armForceWindowClient();
            }
        });
        ctx.setPacketHandled(true);
    }
}
