// Stand-in for Sable's SubLevelContainer: the sub-levels of a level.
package dev.ryanhcode.sable.api.sublevel;

import net.minecraft.server.level.ServerLevel;

public interface SubLevelContainer {
    static ServerSubLevelContainer getContainer(ServerLevel level) { return level.subLevels; }
}
