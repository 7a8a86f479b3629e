// Stand-in for Sable's BlockSubLevelLiftProvider: a block adding impulses to its sub-level each physics step.
package dev.ryanhcode.sable.api.block;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public interface BlockSubLevelLiftProvider {
    Direction sable$getNormal(BlockState state);
    void sable$contributeLiftAndDrag(LiftProviderContext ctx, ServerSubLevel subLevel, Pose3d localPose, double timeStep,
        Vector3dc linearVelocity, Vector3dc angularVelocity, Vector3d linearImpulse, Vector3d angularImpulse, LiftProviderGroup group);
    record LiftProviderContext(BlockPos pos, BlockState state) {
    }
    final class LiftProviderGroup {
    }
}
