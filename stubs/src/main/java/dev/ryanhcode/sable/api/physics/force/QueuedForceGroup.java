// Stand-in for Sable's QueuedForceGroup: the point forces recorded on a group during a physics step.
package dev.ryanhcode.sable.api.physics.force;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3d;

public class QueuedForceGroup {
    public final List<PointForce> forces = new ArrayList<>();
    public record PointForce(Vector3d point, Vector3d force) {
    }
    public void recordPointForce(Vector3d point, Vector3d force) { forces.add(new PointForce(point, force)); }
}
