/*
 * Handles a client request to move the sending player to their recorded death position. The server
 * gets the player's current record from DeathRecordManager and resolves its dimension. With force
 * set it teleports straight to the stored coordinates; otherwise it first searches for a safe
 * standing block. When no safe block is found, it sends back an ARM_FORCE_WINDOW response and does
 * not move the player. The record is cleared only after a teleport.
 */
package com.example.unrestrainedimagination;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class TeleportToDeathRequestPacket {
    /**
     * True skips the safe-spot search and uses the record's raw coordinates.
     */
    private final boolean force;

    public TeleportToDeathRequestPacket(boolean force) {
        this.force = force;
    }

    public static void encode(TeleportToDeathRequestPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.force);
    }

    public static TeleportToDeathRequestPacket decode(FriendlyByteBuf buf) {
        return new TeleportToDeathRequestPacket(buf.readBoolean());
    }

    public static void handle(TeleportToDeathRequestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ServerPlayer player = ctx.getSender();
        ctx.enqueueWork(() -> {
            if (player == null) return;
            DeathRecordManager manager = DeathRecordManager.getInstance();
            // A missing record and a null current record end the same way: the same message and no
            // teleport.
            if (!manager.hasRecord(player)) {
                player.m_5661_(Component.m_237113_("§c✗ 无死亡记录，传送无效！"), true);
                return;
            }
            DeathRecord record = manager.getCurrentRecord(player);
            if (record == null) {
                player.m_5661_(Component.m_237113_("§c✗ 无死亡记录，传送无效！"), true);
                return;
            }

            MinecraftServer server = player.f_8924_;
            ServerLevel targetLevel = null;
            ResourceKey<Level> targetKey = record.getDimensionKey();
            // A null dimension key and a dimension the server cannot resolve are handled alike,
            // and the request is rejected.
            if (targetKey != null) {
                targetLevel = server.m_129880_(targetKey);
            }
            if (targetLevel == null) {
                player.m_5661_(Component.m_237113_("§c✗ 目标维度不存在，无法传送"), true);
                return;
            }

            if (msg.force) {
                // Rotation is copied from m_146908_ and m_146909_, so only the position and the
                // level change.
                player.m_8999_(targetLevel, record.getX(), record.getY(), record.getZ(),
                        player.m_146908_(), player.m_146909_());
                player.m_5661_(Component.m_237113_("§a✓ 已强制传送到死亡点（" +
                        record.getDimension() + "）"), true);
                // Cleared only after a teleport, so each failed path above keeps the record for
                // another attempt.
                manager.clearRecord(player);
            } else {
                // 查找安全站立点
                BlockPos safe = DeathTeleportSafety.findSafeStandPos(
                        targetLevel, BlockPos.m_274561_(record.getX(), record.getY(), record.getZ()));
                if (safe == null) {
                    // The record is not cleared here, so a later request with force set can still
                    // use it.
                    player.m_5661_(Component.m_237113_("§e⚠ 找不到安全落点，5秒内再按一次将强制传送"), true);
                    UnrestrainedImaginationMod.NETWORK.send(
                            PacketDistributor.PLAYER.with(() -> player),
                            new TeleportToDeathResponsePacket(TeleportToDeathResponsePacket.Type.ARM_FORCE_WINDOW));
                    return;
                }
                // Adds 0.5 to x and z to stand in the centre of the block: a safe position of (10,
                // 64, -3) becomes (10.5, 64, -2.5).
                player.m_8999_(targetLevel, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
                player.m_5661_(Component.m_237113_("§a✓ 已传送到死亡点（" +
                        record.getDimension() + "）"), true);
                manager.clearRecord(player);
            }
        });
        ctx.setPacketHandled(true);
    }
}
