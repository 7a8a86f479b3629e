// Stand-in for Sable's EntitySubLevelUtil.
package dev.ryanhcode.sable.api.entity;

import net.minecraft.world.entity.Entity;

public final class EntitySubLevelUtil {
    private EntitySubLevelUtil() {}
    /** Makes the entity's last position its current one, so no movement is interpolated. */
    public static void setOldPosNoMovement(Entity entity) {
        entity.xo = entity.getX();
        entity.yo = entity.getY();
        entity.zo = entity.getZ();
    }
}
