/*
 * Finds a standing spot near a target position for a post-death teleport, or returns null when
 * none is found. findSafeStandPos clamps the target height into the level's usable span, then
 * widens a square of columns around the target one step at a time, trying heights that alternate
 * above and below the start for each square size. Every candidate feet position goes to
 * isSafeStandPos, which reads the feet, head and floor states and then rejects a fixed set of
 * blocks through isDangerousBlock. The first candidate that passes wins, so a smaller horizontal
 * distance always beats a smaller height difference.
 */
package com.example.unrestrainedimagination;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 玩家死亡后传送落点的安全位置计算。
 * 在目标附近的列中查找脚部与头部无流体、不阻挡移动，且脚下方块上表面坚固的站位。
 */
public final class DeathTeleportSafety {

    private DeathTeleportSafety() {}

    public static BlockPos findSafeStandPos(ServerLevel level, BlockPos target) {
        // Feet height is kept between one above the lower value and two below the upper one, so
        // the floor at y-1 and the head at y+1 stay within that span.
        int minY = level.m_141937_() + 1;
        int maxY = level.m_151558_() - 2;
        // Clamps the start height, e.g. with maxY 100 a target at y 120 starts the scan at 100.
        int y0 = Math.max(minY, Math.min(maxY, target.m_123342_()));
        int horizontalRadius = 4;
        int yScan = 8;

        for (int dr = 0; dr <= horizontalRadius; dr++) {
            // 由近到远：0, +1, -1, +2, -2 ...
            for (int i = 0; i <= 2 * yScan; i++) {
                // For i from 0 to 16 this yields 17 heights, y0-8 through y0+8.
                int dy = (i % 2 == 1) ? (i + 1) / 2 : -i / 2;
                int y = y0 + dy;
                // Out-of-range heights are skipped rather than clamped, so no height is tried
                // twice for one square size.
                if (y < minY || y > maxY) {
                    continue;
                }
                // Each pass covers the whole square, so inner columns are tested again; the worst
                // case is 17 × (1+9+25+49+81) = 2805 checks.
                for (int dx = -dr; dx <= dr; dx++) {
                    for (int dz = -dr; dz <= dr; dz++) {
                        BlockPos feet = new BlockPos(target.m_123341_() + dx, y, target.m_123343_() + dz);
                        if (isSafeStandPos(level, feet)) {
                            return feet;
                        }
                    }
                }
            }
        }
        // Callers must handle null when all 2805 candidates fail.
        return null;
    }

    private static boolean isSafeStandPos(ServerLevel level, BlockPos feetPos) {
        BlockPos head = feetPos.m_7494_();
        BlockPos floor = feetPos.m_7495_();
        BlockState stateFeet = level.m_8055_(feetPos);
        BlockState stateHead = level.m_8055_(head);
        BlockState stateFloor = level.m_8055_(floor);

        if (!stateFeet.m_60819_().m_76178_() || !stateHead.m_60819_().m_76178_()) {
            return false;
        }
        if (stateFeet.m_280555_() || stateHead.m_280555_()) {
            return false;
        }
        if (!stateFloor.m_60783_(level, floor, Direction.UP)) {
            return false;
        }
        // The floor is also matched against the block list, not only the feet and head.
        return !isDangerousBlock(stateFeet) && !isDangerousBlock(stateHead) && !isDangerousBlock(stateFloor);
    }

    /**
     * True for any state of the nine listed blocks, whatever its properties.
     */
    private static boolean isDangerousBlock(BlockState state) {
        return state.m_60713_(Blocks.f_49991_)
                || state.m_60713_(Blocks.f_50083_)
                || state.m_60713_(Blocks.f_50084_)
                || state.m_60713_(Blocks.f_50128_)
                || state.m_60713_(Blocks.f_50450_)
                || state.m_60713_(Blocks.f_50683_)
                || state.m_60713_(Blocks.f_50684_)
                || state.m_60713_(Blocks.f_50685_)
                || state.m_60713_(Blocks.f_50070_);
    }
}
