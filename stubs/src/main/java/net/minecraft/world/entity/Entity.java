// Stand-in for Minecraft's Entity: position, motion, riding, and Sable's plot-position hook.
package net.minecraft.world.entity;

import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3dc;

public class Entity implements EntityStickExtension {
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double xo, yo, zo;
    public float fallDistance;
    private float yRot, xRot;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private Vector3dc plotPosition;
    public Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double distanceToSqr(Vec3 to) { return Math.pow(to.x - getX(), 2) + Math.pow(to.y - getY(), 2) + Math.pow(to.z - getZ(), 2); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * Only sets the position; Minecraft also moves the bounding box.
     */
    public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }
    /**
     * Leaves xo, yo and zo alone; Minecraft's moveTo also sets them.
     */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public Entity getVehicle() { return vehicle; }
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle.level != level) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }
    /** Moves to another level (the game dismounts riders and their passengers when it does). */
    public void teleportTo(ServerLevel destination, double x, double y, double z, float yRot, float xRot) {
        // Moves this same instance; Minecraft replaces a non-player entity with a new copy in the
        // destination level.
        if (destination != level) {
            stopRiding();
            for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
            level.removeEntity(this);
            destination.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }
    public void discard() {
        stopRiding();
        level.removeEntity(this);
    }
    @Override
    public void sable$setPlotPosition(Vector3dc plotPosition) { this.plotPosition = plotPosition; }
}
