// Stand-in for Dimensional Sable's SubLevelWarper: moves a sub-level chain, its blocks and riders to another level.
package dev.egg;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

public final class SubLevelWarper {
    private SubLevelWarper() {}
    public static void WarpSubLevel(ServerSubLevel subLevel, Level level, Vector3d position) {
        ServerLevel from = subLevel.getLevel(), to = (ServerLevel) level;
        Collection<SubLevel> chain = SubLevelHelper.getConnectedChain(subLevel);
        List<Entity> riders = new ArrayList<>();
        List<Vec3> anchors = new ArrayList<>();
        List<ServerSubLevel> frames = new ArrayList<>();
        for (Entity e : from.getAllEntities()) {
            if (Sable.HELPER.getTrackingSubLevel(e) instanceof ServerSubLevel sub && chain.contains(sub)) {
                riders.add(e);
                frames.add(sub);
                anchors.add(sub.logicalPose().transformPositionInverse(e.position()));
            }
        }
        Vector3d offset = new Vector3d(position).sub(subLevel.logicalPose().position());
        for (SubLevel s : chain) {
            ServerSubLevel sub = (ServerSubLevel) s;
            for (BlockPos pos : sub.plotBlocks()) {
                BlockState state = from.getBlockState(pos);
                BlockEntity be = from.getBlockEntity(pos);
                CompoundTag saved = be == null ? null : be.saveWithoutMetadata(from.registryAccess());
                to.setBlock(pos, state, 3);
                if (saved != null) to.getBlockEntity(pos).loadWithComponents(saved, to.registryAccess());
                from.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
            SubLevelContainer.getContainer(from).remove(sub);
            SubLevelContainer.getContainer(to).add(sub);
            sub.logicalPose().position().add(offset);
            sub.velocity.zero();
            sub.updateLastPose();
        }
        for (int i = 0; i < riders.size(); i++) {
            Entity e = riders.get(i);
            Vec3 at = frames.get(i).logicalPose().transformPosition(anchors.get(i));
            e.teleportTo(to, at.x, at.y, at.z, e.getYRot(), e.getXRot());
        }
    }
}
