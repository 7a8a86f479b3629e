// Stand-in for Sable's entry class: its helper finds the sub-level that holds a block or carries an entity.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Sable {
    public static final Helper HELPER = new Helper();
    private Sable() {}
    public static final class Helper {
        private static ServerSubLevel holding(ServerLevel level, BlockPos pos) {
            for (ServerSubLevel sub : SubLevelContainer.getContainer(level).getAllSubLevels()) if (sub.plotContains(pos)) return sub;
            return null;
        }
        /** The sub-level whose plot holds the block entity. */
        public SubLevel getContaining(BlockEntity be) { return be.getLevel() instanceof ServerLevel level ? holding(level, be.getBlockPos()) : null; }
        /** The client copy of the sub-level holding the block at pos in the client's level. */
        public ClientSubLevel getContainingClient(BlockPos pos) {
            ClientLevel level = Minecraft.getInstance().level;
            ServerSubLevel sub = level == null ? null : holding(level.server, pos);
            return sub == null ? null : new ClientSubLevel(sub);
        }
        /** The sub-level whose world box, grown by a block, holds the entity. */
        public SubLevel getTrackingSubLevel(Entity entity) {
            if (!(entity.level() instanceof ServerLevel level)) return null;
            for (ServerSubLevel sub : SubLevelContainer.getContainer(level).getAllSubLevels()) {
                BoundingBox3dc b = sub.boundingBox();
                if (new BoundingBox3dc(b.minX() - 1, b.minY() - 1, b.minZ() - 1, b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1)
                    .contains(entity.getX(), entity.getY(), entity.getZ())) {
                    return sub;
                }
            }
            return null;
        }
    }
}
