/*
 * Keeps one latest death record per player UUID in a process-wide singleton map and mirrors it
 * into the player's persistent data under PERSIST_KEY, so a record is still found when the map has
 * none. Reads check the map first and fall back to the persisted tag. recordDeath overwrites both
 * copies and clearRecord removes both.
 */
package com.example.unrestrainedimagination;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeathRecordManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeathRecordManager.class);
    private static final String PERSIST_KEY = "UnrestrainedImaginationDeathRecord";
    private static final DeathRecordManager INSTANCE = new DeathRecordManager();

    /**
     * ConcurrentHashMap allows access from several threads; entries are removed only by
     * clearRecord.
     */
    private final Map<UUID, DeathRecord> recordsByPlayer = new ConcurrentHashMap<>();

    private DeathRecordManager() {
    }

    public static DeathRecordManager getInstance() {
        return INSTANCE;
    }

    public void recordDeath(Player player, BlockPos pos) {
        DeathRecord record = new DeathRecord(player.m_9236_().m_46472_(), pos);
        recordsByPlayer.put(player.m_20148_(), record);
        saveToPlayer(player, record);
        LOGGER.info("记录死亡位置：player={}, record={}", player.m_20148_(), record);
    }

    /**
     * A hit from persistent data is put into the map, so later calls skip the tag.
     */
    public DeathRecord getCurrentRecord(Player player) {
        DeathRecord record = recordsByPlayer.get(player.m_20148_());
        if (record == null) {
            record = loadFromPlayer(player);
            if (record != null) {
                recordsByPlayer.put(player.m_20148_(), record);
            }
        }
        return record;
    }

    /**
     * Unlike getCurrentRecord, a hit from persistent data is not cached, so repeated calls read
     * the tag again.
     */
    public boolean hasRecord(Player player) {
        if (recordsByPlayer.containsKey(player.m_20148_())) {
            return true;
        }
        // 尝试从Persist中加载
        return loadFromPlayer(player) != null;
    }

    public void clearRecord(Player player) {
        LOGGER.info("清除死亡记录：player={}", player.m_20148_());
        recordsByPlayer.remove(player.m_20148_());
        // 清除玩家身上的持久化数据
        CompoundTag persistentData = player.getPersistentData();
        persistentData.m_128473_(PERSIST_KEY);
    }

    private void saveToPlayer(Player player, DeathRecord record) {
        player.getPersistentData().m_128365_(PERSIST_KEY, record.toNbt());
    }

    private DeathRecord loadFromPlayer(Player player) {
        CompoundTag persistentData = player.getPersistentData();
        // An entry of another type, or a compound for which m_128456_ is true, yields null.
        if (persistentData.m_128425_(PERSIST_KEY, 10)) { // 10 = CompoundTag type
            CompoundTag tag = persistentData.m_128469_(PERSIST_KEY);
            if (!tag.m_128456_()) {
                return DeathRecord.fromNbt(tag);
            }
        }
        return null;
    }
}
