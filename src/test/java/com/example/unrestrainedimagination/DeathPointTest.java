/*
 * Tests death-point recording and the menu teleport. A LivingDeathEvent stores a record in
 * DeathRecordManager and in the player's persistent NBT. Pressing the menu button then teleports
 * the player to a safe spot chosen by DeathTeleportSafety. If there is no safe spot, the first
 * press arms a five-second window, and a second press inside it forces the teleport. A successful
 * teleport removes both copies of the record. Host.start runs before each test.
 */
package com.example.unrestrainedimagination;

import static com.example.unrestrainedimagination.Host.mc;
import static com.example.unrestrainedimagination.Host.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DeathPointTest {
    private static final String PERSIST_KEY = "UnrestrainedImaginationDeathRecord";

    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    private static ServerLevel level(ResourceKey<Level> dimension) {
        return mc.getSingleplayerServer().m_129880_(dimension);
    }

    /**
     * After posting the death, the helper moves the player to the nether, so a later teleport has
     * to cross dimensions and the dimension assertion can tell that it happened.
     */
    private static void dieAt(double x, double y, double z) {
        player.setPos(x, y, z);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        // 走开：到下界去
        player.m_8999_(level(Level.NETHER), 0.5, 80, 0.5, 0F, 0F);
    }

    private static void pressTeleport() {
        Host.menu("传送到死亡点");
        mc.runTick();
    }

    /**
     * The doubles are compared exactly, so the teleport has to land on block centres such as 4.5.
     */
    private static void assertAt(Level level, double x, double y, double z) {
        assertEquals(level.m_46472_(), player.m_9236_().m_46472_());
        assertEquals(x, player.getX());
        assertEquals(y, player.getY());
        assertEquals(z, player.getZ());
    }

    @Test
    void deathIsRecordedAndTheMenuTeleportsToASafeSpotNearIt() {
        ServerLevel overworld = level(Level.OVERWORLD);
        // With water filling the death block, the nearest safe spot is the neighbouring block at
        // 4, 65, 4, centred to 4.5, 65, 4.5.
        overworld.setBlock(new BlockPos(5, 65, 5), Blocks.WATER.defaultBlockState());
        dieAt(5.5, 65, 5.5);
        assertTrue(player.getPersistentData().m_128425_(PERSIST_KEY, 10));

        pressTeleport();

        assertAt(overworld, 4.5, 65, 4.5);
        assertEquals("§a✓ 已传送到死亡点（minecraft:overworld）", player.lastMessage());
        assertFalse(DeathRecordManager.getInstance().hasRecord(player));
        assertFalse(player.getPersistentData().m_128425_(PERSIST_KEY, 10));
    }

    @Test
    void noRecordOrAMissingDimensionRefusesTheTeleport() {
        // With no record in either place, the teleport is refused and the player stays at the
        // start spot.
        pressTeleport();
        assertEquals("§c✗ 无死亡记录，传送无效！", player.lastMessage());
        assertAt(level(Level.OVERWORLD), 0.5, 65, 0.5);

        // 只在玩家持久化数据中的记录也能找到（管理器内存中没有）
        player.getPersistentData().m_128365_(PERSIST_KEY,
                new DeathRecord("minecraft:the_end", 1.5, 70, 1.5, 0L).toNbt());
        // The record is found through persistent data alone. The teleport is still refused because
        // the named level is not available here.
        pressTeleport();
        assertEquals("§c✗ 目标维度不存在，无法传送", player.lastMessage());
        assertAt(level(Level.OVERWORLD), 0.5, 65, 0.5);
    }

    @Test
    void recordRoundTripsThroughNbt() {
        DeathRecord record = new DeathRecord(Level.NETHER, new BlockPos(-3, 40, 7));
        DeathRecord back = DeathRecord.fromNbt(record.toNbt());

        assertEquals(Level.NETHER, back.getDimensionKey());
        // This constructor stores block centres: -3 becomes -2.5 and 7 becomes 7.5, while y stays
        // 40.
        assertEquals(-2.5, back.getX());
        assertEquals(40, back.getY());
        assertEquals(7.5, back.getZ());
        assertEquals(record.getTimestamp(), back.getTimestamp());
        // An id that is not a valid resource location gives a null dimension key rather than an
        // exception.
        assertNull(new DeathRecord("Not An Id", 0, 0, 0, 0).getDimensionKey());
    }

    @Test
    void safeSpotNeedsDryFreeRoomOnASturdyHarmlessFloor() {
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        BlockPos feet = new BlockPos(100, 65, 100);
        level.setBlock(feet.m_7495_(), Blocks.STONE.defaultBlockState());
        BlockPos cave = new BlockPos(100, 58, 100); // 下方洞穴的地面
        level.setBlock(cave, Blocks.STONE.defaultBlockState());
        // With floors at 64 and at 58, the search returns the feet position itself, so the nearer
        // height wins over the cave floor.
        assertEquals(feet, DeathTeleportSafety.findSafeStandPos(level, feet), "最近的高度优先");
        level.setBlock(cave, Blocks.AIR.defaultBlockState());

        level.setBlock(feet, Blocks.WATER.defaultBlockState());
        assertNull(DeathTeleportSafety.findSafeStandPos(level, feet), "液体");
        level.setBlock(feet, Blocks.AIR.defaultBlockState());
        // Stone from 66 through 74 fills the head space, and the search must then return null.
        for (int y = 66; y <= 74; y++) {
            level.setBlock(new BlockPos(100, y, 100), Blocks.STONE.defaultBlockState());
        }
        assertNull(DeathTeleportSafety.findSafeStandPos(level, feet), "头部被阻挡");
        for (int y = 66; y <= 74; y++) {
            level.setBlock(new BlockPos(100, y, 100), Blocks.AIR.defaultBlockState());
        }
        level.setBlock(feet.m_7495_(), Blocks.AIR.defaultBlockState());
        assertNull(DeathTeleportSafety.findSafeStandPos(level, feet), "没有地面");

        // Each of these floor blocks must be rejected even though there is free room above it.
        for (Block floor : new Block[] {Blocks.f_50128_, Blocks.f_50450_, Blocks.f_50683_, Blocks.f_50684_}) {
            level.setBlock(feet.m_7495_(), floor.defaultBlockState());
            assertNull(DeathTeleportSafety.findSafeStandPos(level, feet), floor.toString());
        }
        level.setBlock(feet.m_7495_(), Blocks.STONE.defaultBlockState());
        // With a stone floor back in place, each of these blocks at foot level must also be
        // rejected.
        for (Block atFeet : new Block[] {Blocks.f_49991_, Blocks.f_50083_, Blocks.f_50084_, Blocks.f_50685_, Blocks.f_50070_}) {
            level.setBlock(feet, atFeet.defaultBlockState());
            assertNull(DeathTeleportSafety.findSafeStandPos(level, feet), atFeet.toString());
        }
    }

    @Test
    void withoutASafeSpotASecondPressWithinFiveSecondsForcesTheTeleport() throws Exception {
        ServerLevel overworld = level(Level.OVERWORLD);
        // No block stands under 200, 99, 200, so there is no safe spot and the first press only
        // arms the window.
        dieAt(200.5, 100, 200.5); // 悬空，附近没有地面

        pressTeleport();
        assertEquals("§e⚠ 找不到安全落点，5秒内再按一次将强制传送", player.lastMessage());
        // The warning goes to the server player, while the countdown goes to mc.f_91074_.
        assertEquals("§e再次按传送键可强制传送（剩余5秒）", mc.f_91074_.lastMessage());
        // Waiting just over a second and then ticking lowers the shown count from 5 to 4, so the
        // countdown follows wall-clock time.
        Thread.sleep(1100);
        mc.runTick();
        assertEquals("§e再次按传送键可强制传送（剩余4秒）", mc.f_91074_.lastMessage());
        pressTeleport();
        assertAt(overworld, 200.5, 100, 200.5);
        assertEquals("§a✓ 已强制传送到死亡点（minecraft:overworld）", player.lastMessage());
        assertFalse(DeathRecordManager.getInstance().hasRecord(player));

        // 5秒过后再按：重新查找安全落点，不再强制
        Thread.sleep(4000);
        // This tick lets the expired window clear. After a fresh death, the next press searches
        // again and, with stone now under the spot, teleports normally.
        mc.runTick();
        dieAt(200.5, 100, 200.5);
        overworld.setBlock(new BlockPos(200, 99, 200), Blocks.STONE.defaultBlockState());
        pressTeleport();
        assertAt(overworld, 200.5, 100, 200.5);
        assertEquals("§a✓ 已传送到死亡点（minecraft:overworld）", player.lastMessage());
    }
}
