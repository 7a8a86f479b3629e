// Stand-in for Sable's Pose3d: turns plot points about the rotation point and puts that point at the position.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) {
    public Pose3d copy() { return new Pose3d(new Vector3d(position), new Quaterniond(orientation), new Vector3d(rotationPoint)); }
    public Vector3d transformPosition(Vector3d local) { return orientation.transform(new Vector3d(local).sub(rotationPoint)).add(position); }
    public Vec3 transformPosition(Vec3 local) {
        Vector3d w = transformPosition(new Vector3d(local.x, local.y, local.z));
        return new Vec3(w.x, w.y, w.z);
    }
    public Vec3 transformPositionInverse(Vec3 world) {
        Vector3d l = orientation.transformInverse(new Vector3d(world.x, world.y, world.z).sub(position)).add(rotationPoint);
        return new Vec3(l.x, l.y, l.z);
    }
}
