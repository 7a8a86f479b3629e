package com.minoto.minoto.foundation;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** Helpers for points belonging to Sable sub-levels. */
public final class SubLevels {
    private SubLevels() {}

    /**
     * Where the block at {@code pos} visually sits, mapping its center through the sub-level's
     * logical pose. Null sub-level: the block's center is returned unchanged (world blocks).
     */
    public static Vec3 visualPositionOf(@Nullable SubLevel subLevel, BlockPos pos) {
        // Transforming the center rather than the corner keeps the point in the block's middle
        // under rotation; (2, 64, -3) becomes (2.5, 64.5, -2.5).
        Vec3 local = Vec3.atCenterOf(pos);
        return subLevel == null ? local : subLevel.logicalPose().transformPosition(local);
    }
}
