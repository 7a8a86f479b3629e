// Stand-in for Sable's ServerSubLevel: its blocks stay in its plot, its pose maps the plot into the world.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class ServerSubLevel extends SubLevel {
    public static final double BLOCK_MASS = 1000.0;
    private final UUID id = UUID.randomUUID();
    public ServerLevel level;
    public final BlockPos plotMin, plotMax;
    private Pose3d pose, lastPose;
    public final Vector3d velocity = new Vector3d();
    public final Set<ServerSubLevel> links = new LinkedHashSet<>();
    public final Map<ForceGroup, QueuedForceGroup> queuedForces = new HashMap<>();
    public ServerSubLevel(ServerLevel level, BlockPos plotMin, BlockPos plotMax) {
        this.level = level;
        this.plotMin = plotMin;
        this.plotMax = plotMax;
        Vector3d centre = new Vector3d(plotMin.getX() + plotMax.getX() + 1, plotMin.getY() + plotMax.getY() + 1, plotMin.getZ() + plotMax.getZ() + 1).mul(0.5);
        this.pose = new Pose3d(new Vector3d(centre), new Quaterniond(), centre);
        this.lastPose = pose.copy();
    }
    public ServerLevel getLevel() { return level; }
    @Override
    public UUID getUniqueId() { return id; }
    @Override
    public Pose3d logicalPose() { return pose; }
    public Pose3d lastPose() { return lastPose; }
    public void updateLastPose() { lastPose = pose.copy(); }
    public boolean plotContains(BlockPos pos) {
        return pos.getX() >= plotMin.getX() && pos.getX() <= plotMax.getX() && pos.getY() >= plotMin.getY()
            && pos.getY() <= plotMax.getY() && pos.getZ() >= plotMin.getZ() && pos.getZ() <= plotMax.getZ();
    }
    public List<BlockPos> plotBlocks() {
        List<BlockPos> blocks = new ArrayList<>();
        for (int x = plotMin.getX(); x <= plotMax.getX(); x++)
            for (int y = plotMin.getY(); y <= plotMax.getY(); y++)
                for (int z = plotMin.getZ(); z <= plotMax.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.getBlockState(pos).is(Blocks.AIR)) blocks.add(pos);
                }
        return blocks;
    }
    @Override
    public BoundingBox3dc boundingBox() {
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE}, max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int corner = 0; corner < 8; corner++) {
            Vector3d w = pose.transformPosition(new Vector3d((corner & 1) == 0 ? plotMin.getX() : plotMax.getX() + 1,
                (corner & 2) == 0 ? plotMin.getY() : plotMax.getY() + 1, (corner & 4) == 0 ? plotMin.getZ() : plotMax.getZ() + 1));
            double[] c = {w.x, w.y, w.z};
            for (int i = 0; i < 3; i++) {
                min[i] = Math.min(min[i], c[i]);
                max[i] = Math.max(max[i], c[i]);
            }
        }
        return new BoundingBox3dc(min[0], min[1], min[2], max[0], max[1], max[2]);
    }
    public Plot getPlot() { return new Plot(); }
    public MassTracker getMassTracker() { return new MassTracker(); }
    public QueuedForceGroup getOrCreateQueuedForceGroup(ForceGroup group) { return queuedForces.computeIfAbsent(group, g -> new QueuedForceGroup()); }
    /** Host side: links another sub-level to this one (both ways). */
    public void link(ServerSubLevel other) {
        links.add(other);
        other.links.add(this);
    }
    public class Plot {
        public List<BlockSubLevelLiftProvider.LiftProviderContext> getLiftProviders() {
            List<BlockSubLevelLiftProvider.LiftProviderContext> providers = new ArrayList<>();
            for (BlockPos pos : plotBlocks()) {
                BlockState state = level.getBlockState(pos);
                if (state.getBlock() instanceof BlockSubLevelLiftProvider) providers.add(new BlockSubLevelLiftProvider.LiftProviderContext(pos, state));
            }
            return providers;
        }
    }
    public class MassTracker {
        public double getMass() { return plotBlocks().size() * BLOCK_MASS; }
        public Vector3dc getCenterOfMass() {
            List<BlockPos> blocks = plotBlocks();
            Vector3d sum = new Vector3d();
            for (BlockPos p : blocks) sum.add(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
            return sum.div(Math.max(1, blocks.size()));
        }
    }
}
