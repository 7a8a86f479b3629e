// Stand-in for Sable's ServerSubLevelContainer: a server level's sub-levels and their physics.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class ServerSubLevelContainer implements SubLevelContainer {
    private final ServerLevel level;
    private final List<ServerSubLevel> subLevels = new ArrayList<>();
    private final PhysicsSystem physics = new PhysicsSystem(new PhysicsPipeline(this));
    public ServerSubLevelContainer(ServerLevel level) { this.level = level; }
    public record PhysicsSystem(PhysicsPipeline getPipeline) {
    }
    public PhysicsSystem physicsSystem() { return physics; }
    public List<ServerSubLevel> getAllSubLevels() { return new ArrayList<>(subLevels); }
    /** Host side: assembles the blocks of a box into a sub-level; they stay where they are, as its plot. */
    public ServerSubLevel assemble(BlockPos min, BlockPos max) { return add(new ServerSubLevel(level, min, max)); }
    public ServerSubLevel add(ServerSubLevel subLevel) {
        subLevel.level = level;
        subLevels.add(subLevel);
        return subLevel;
    }
    public void remove(ServerSubLevel subLevel) { subLevels.remove(subLevel); }
}
