// Stand-in for Sable's DimensionPhysicsData: each dimension's gravity.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public final class DimensionPhysicsData {
    private static final Vector3dc GRAVITY = new Vector3d(0, -9.81, 0);
    private DimensionPhysicsData() {}
    public static Vector3dc getGravity(Level level) { return GRAVITY; }
}
