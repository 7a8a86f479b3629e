// Stand-in for Sable's SubLevel: a physics body made of blocks, placed in the world by its pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.UUID;

public abstract class SubLevel {
    public abstract UUID getUniqueId();
    public abstract Pose3d logicalPose();
    /** The world box of the sub-level's blocks. */
    public abstract BoundingBox3dc boundingBox();
}
