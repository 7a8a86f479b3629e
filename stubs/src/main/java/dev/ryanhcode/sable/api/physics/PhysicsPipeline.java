// Stand-in for Sable's PhysicsPipeline: teleports sub-levels and steps them under gravity and their lift providers.
package dev.ryanhcode.sable.api.physics;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class PhysicsPipeline {
    private final ServerSubLevelContainer container;
    public PhysicsPipeline(ServerSubLevelContainer container) { this.container = container; }
    public void teleport(ServerSubLevel subLevel, Vector3dc position, Quaterniondc orientation) {
        subLevel.logicalPose().position().set(position);
        subLevel.logicalPose().orientation().set(orientation);
    }
    public void resetVelocity(ServerSubLevel subLevel) { subLevel.velocity.zero(); }
    public void step(double dt) {
        for (ServerSubLevel sub : container.getAllSubLevels()) {
            sub.queuedForces.clear();
            double mass = sub.getMassTracker().getMass();
            if (mass == 0) continue;
            Vector3d linearImpulse = new Vector3d(), angularImpulse = new Vector3d();
            for (BlockSubLevelLiftProvider.LiftProviderContext ctx : sub.getPlot().getLiftProviders()) {
                ((BlockSubLevelLiftProvider) ctx.state().getBlock()).sable$contributeLiftAndDrag(ctx, sub, null, dt,
                    new Vector3d(sub.velocity), new Vector3d(), linearImpulse, angularImpulse, null);
            }
            sub.velocity.fma(dt, DimensionPhysicsData.getGravity(sub.getLevel()))
                .add(sub.logicalPose().orientation().transform(linearImpulse).div(mass));
            sub.updateLastPose();
            sub.logicalPose().position().fma(dt, sub.velocity);
        }
    }
}
