// Stand-in for Minecraft's Direction and its axes.
package net.minecraft.core;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0, -1), UP(Axis.Y, 0, 1, 0, -1), NORTH(Axis.Z, 0, 0, -1, 2), SOUTH(Axis.Z, 0, 0, 1, 0),
    WEST(Axis.X, -1, 0, 0, 1), EAST(Axis.X, 1, 0, 0, 3);
    private final Axis axis;
    private final int stepX, stepY, stepZ, horizontalIndex;
    Direction(Axis axis, int stepX, int stepY, int stepZ, int horizontalIndex) {
        this.axis = axis;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.horizontalIndex = horizontalIndex;
    }
    public Axis getAxis() { return axis; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    /** Yaw of this horizontal direction: south 0, west 90, north 180, east 270. */
    public float toYRot() { return (horizontalIndex & 3) * 90; }
    /** The horizontal direction an entity with this yaw looks toward. */
    public static Direction fromYRot(double yRot) {
        int index = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        for (Direction d : values()) if (d.horizontalIndex == index) return d;
        throw new IllegalStateException();
    }
    public enum Axis {
        X, Y, Z
    }
}
