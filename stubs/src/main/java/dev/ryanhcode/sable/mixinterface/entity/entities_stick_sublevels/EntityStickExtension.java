// Stand-in for Sable's entity mixin interface: the plot position an entity standing on a sub-level keeps.
package dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels;

import org.joml.Vector3dc;

public interface EntityStickExtension {
    void sable$setPlotPosition(Vector3dc plotPosition);
}
