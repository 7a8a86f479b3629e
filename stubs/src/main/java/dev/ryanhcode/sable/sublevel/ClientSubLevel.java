// Stand-in for Sable's ClientSubLevel: the client's copy of a server sub-level.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.Pose3d;

import java.util.UUID;

public class ClientSubLevel extends SubLevel {
    private final ServerSubLevel server;
    public ClientSubLevel(ServerSubLevel server) { this.server = server; }
    @Override
    public UUID getUniqueId() { return server.getUniqueId(); }
    @Override
    public Pose3d logicalPose() { return server.logicalPose().copy(); }
    @Override
    public BoundingBox3dc boundingBox() { return server.boundingBox(); }
}
