package com.minoto.minoto;

import com.minoto.minoto.client.WarpEffectHandler;
import com.minoto.minoto.content.warp.controller.MinotoControllerBlock;
import com.minoto.minoto.network.MinotoNetwork;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public class MinotoControllerBlockEntity extends SmartBlockEntity {

    private boolean hasDestination = false;

    private double destX, destY, destZ;

    @Nullable
    private ResourceLocation destDimension;

    private boolean poweredPreviously = false;

    public MinotoControllerBlockEntity(BlockPos pos, BlockState state) {

        super(MinotoBlockEntityTypes.MINOTO_CONTROLLER.get(), pos, state);

    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    /**
     * Tracks players currently looking at the controller UI. The set lives on the
     * BlockEntity so it is shared by every player's menu instance; the menu calls
     * setViewing() on open/close. While non-empty, the block's OPEN property is set.
     */
    private final java.util.Set<java.util.UUID> viewers = new java.util.HashSet<>();

    /** Called by the menu when a player opens/closes the controller UI. Server-side. */
    public void setViewing(net.minecraft.server.level.ServerPlayer player, boolean open) {
        // add and remove return true only on a real change, so a repeated open or close sends no
        // block update.
        boolean changed = open ? viewers.add(player.getUUID()) : viewers.remove(player.getUUID());
        if (changed) updateOpenState();
    }

    private void updateOpenState() {
        // Only the server changes the block state; clients receive it through the update.
        if (!(level instanceof net.minecraft.server.level.ServerLevel)) return;
        boolean shouldOpen = !viewers.isEmpty();
        net.minecraft.world.level.block.state.BlockState state = getBlockState();
        if (state.hasProperty(MinotoControllerBlock.OPEN)
                && state.getValue(MinotoControllerBlock.OPEN) != shouldOpen) {
            // Flag 3 notifies neighbours and sends the new state to clients, so the OPEN look
            // reaches every viewer.
            level.setBlock(worldPosition, state.setValue(MinotoControllerBlock.OPEN, shouldOpen), 3);
        }
    }

    /** Capture the starting redstone state so a warp doesn't fire the instant the chunk loads. */
    @Override
    public void initialize() {
        super.initialize();
        // Without this, a signal already present at load would count as a rising edge on the first
        // tick and warp at once.
        if (level != null && !level.isClientSide) poweredPreviously = level.hasNeighborSignal(worldPosition);
    }

    @Nullable
    public ResourceLocation destDimension() {
        return destDimension;
    }

    /** Edge-detect for the charge-phase client visuals. */
    private boolean wasChargingClient = false;

    @Override
    public void tick() {
        super.tick();
        if (level == null) return;
        if (level.isClientSide) {
            // The charging flag here comes from the client packet; the effect is driven each
            // charging tick and the FOV punch fires once, on the falling edge.
            if (charging) WarpEffectHandler.notifyCharging();
            if (wasChargingClient && !charging) WarpEffectHandler.punchFov();
            wasChargingClient = charging;
            return;
        }
        // Drop any viewers whose player left the game without closing the UI.
        if (!viewers.isEmpty() && level.getServer() != null) {
            var list = level.getServer().getPlayerList();
            // removeIf is true only if someone was dropped, so the block state is touched only
            // then.
            if (viewers.removeIf(id -> list.getPlayer(id) == null)) updateOpenState();
        }
        boolean powered = level.hasNeighborSignal(worldPosition);
        // Only a rising edge warps, so a held signal warps once and needs an off-on cycle to warp
        // again.
        if (powered && !poweredPreviously) requestWarp(null);
        poweredPreviously = powered;
        // Settle window: for a few ticks after the jump, keep clearing the warped
        // players' plot position, velocity and fall distance.
        if (settleTicks > 0 && level instanceof net.minecraft.server.level.ServerLevel settleLevel) {
            // Decremented before the loop, so the players are held for exactly SETTLE_TICKS ticks;
            // players not in this level are skipped.
            settleTicks--;
            for (java.util.UUID id : warpedPlayers) {
                if (settleLevel.getPlayerByUUID(id) instanceof net.minecraft.server.level.ServerPlayer sp) {
                    ((EntityStickExtension) sp).sable$setPlotPosition(null);
                    sp.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
                    sp.fallDistance = 0.0f;
                }
            }
            // The list is kept until the last settle tick so every tick of the window can reach
            // it.
            if (settleTicks == 0) warpedPlayers.clear();
        }
        if (charging && level instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            chargeTicks++;
            // Phase 1 (every charge tick): rotate in place to face the destination,
            // slerping from the start to the target orientation while holding the
            // position and clearing velocity.
            if (Sable.HELPER.getContaining(this) instanceof ServerSubLevel sub) {
                ServerSubLevelContainer container = SubLevelContainer.getContainer(serverLevel);
                if (container != null) {
                    dev.ryanhcode.sable.api.physics.PhysicsPipeline pipeline =
                            container.physicsSystem().getPipeline();
                    // chargeTicks is already incremented, so t runs 1/40, 2/40 … 1; e.g. tick 20
                    // gives 0.5. Past TURN_TICKS it stays 1 and the ship holds the target facing
                    // while the destination loads.
                    double t = Math.min(1.0, chargeTicks / (double) TURN_TICKS);
                    Quaterniond cur = new Quaterniond(turnStart).slerp(turnTarget, t);
                    // Re-teleporting to the captured position each tick keeps physics from
                    // drifting the ship during the turn.
                    pipeline.teleport(sub, turnHoldPos, cur);
                    pipeline.resetVelocity(sub);
                }
            }
            // Phase 2: once the turn is complete and the destination is loaded, warp
            // and start the settle window.
            boolean turnDone = chargeTicks >= TURN_TICKS;
            // The warp fires no earlier than tick 40; loading may take until tick 200, and tick
            // 201 cancels.
            if (turnDone && destinationLoaded(serverLevel)) {
                executeWarp(serverLevel);
                // Set before stopCharging so the settle window starts on the next server tick.
                settleTicks = SETTLE_TICKS;
                stopCharging();
            } else if (chargeTicks > MAX_CHARGE_TICKS) {
                // Destination chunk never loaded in time: cancel the charge.
                Player who = warpRequester != null ? serverLevel.getPlayerByUUID(warpRequester) : null;
                // The requester may have left, in which case who is null and no message is sent.
                message(who, "message.minoto.warp_timeout");
                if (who instanceof net.minecraft.server.level.ServerPlayer sp) MinotoNetwork.sendDenied(sp);
                stopCharging();
            }
        }
    }

    /** Server-side: store the warp destination. */
    public void setDestination(double x, double y, double z, ResourceLocation dimension) {
        this.hasDestination = true;
        this.destX = x;
        this.destY = y;
        this.destZ = z;
        this.destDimension = dimension;
        setChanged();
        // Syncs the destination to clients; a destination set during a charge is what executeWarp
        // uses.
        sendData();
    }

    public boolean hasDestination() {
        return hasDestination;
    }

    public double destX() {
        return destX;
    }

    public double destY() {
        return destY;
    }

    public double destZ() {
        return destZ;
    }

    /**
     * Keeps the destination's chunks loaded while charging, sized to the ship.
     * The ticket expires after 300 ticks.
     */
    private static final TicketType<ChunkPos> WARP_LOAD_TICKET =
            TicketType.create("minoto_warp_load",
                    java.util.Comparator.comparingLong(c -> ChunkPos.asLong(c.x, c.z)), 300);

    private static final int MIN_CHARGE_TICKS = 40;
    /**
     * Stays below the ticket's 300-tick lifetime, so the destination stays loaded for the whole
     * charge window.
     */
    private static final int MAX_CHARGE_TICKS = 200;
    // Ticks spent rotating to face the destination before the warp fires.
    private static final int TURN_TICKS = 40;
    /**
     * Turn state is captured in requestWarp, read only while charging, and never written to NBT.
     */
    private final Quaterniond turnStart = new Quaterniond();
    private final Quaterniond turnTarget = new Quaterniond();
    private final Vector3d turnHoldPos = new Vector3d();
    // Post-warp settle window length in ticks.
    private static final int SETTLE_TICKS = 5;
    private int settleTicks = 0;
    /**
     * Players moved by the last warp; only this list is held during the settle window.
     */
    private final java.util.List<java.util.UUID> warpedPlayers = new java.util.ArrayList<>();
    // Charge state: a countdown between the warp request and the actual warp.
    private boolean charging = false;
    private int chargeTicks = 0;
    @Nullable
    private java.util.UUID warpRequester = null;


    /**
     * Entry point for redstone and players: keeps the destination chunks loaded,
     * records the start and target orientation and enters the charging state.
     * Further requests during charging are ignored — one warp per activation.
     *
     * {@code feedbackPlayer} is the player the "can't warp right now" messages go to (null for
     * redstone activations).
     */
    public void requestWarp(@Nullable Player feedbackPlayer) {
        // The charging check makes repeated presses or pulses during a charge do nothing.
        if (level == null || level.isClientSide || charging) return;
        if (!hasDestination) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // A null dimension means the current one.
        if (destDimension != null && !serverLevel.dimension().location().equals(destDimension)) {
            message(feedbackPlayer, "message.minoto.cross_dim_unsupported");
            if (feedbackPlayer instanceof ServerPlayer sp) MinotoNetwork.sendDenied(sp);
            return;
        }

        SubLevel containing = Sable.HELPER.getContaining(this);
        if (!(containing instanceof ServerSubLevel serverSubLevel)) {
            message(feedbackPlayer, "message.minoto.not_assembled");
            if (feedbackPlayer instanceof ServerPlayer sp) MinotoNetwork.sendDenied(sp);
            return;
        }

        // Keep the destination's chunks loaded, in a radius sized to the ship's width.
        ChunkPos destChunk = new ChunkPos(BlockPos.containing(destX, destY, destZ));
        serverLevel.getChunkSource().addRegionTicket(WARP_LOAD_TICKET, destChunk,
                destinationChunkRadius(), destChunk);

        // The ship's pose is captured here; the turn slerps from this orientation and holds this
        // position.
        turnHoldPos.set(serverSubLevel.logicalPose().position());
        turnStart.set(serverSubLevel.logicalPose().orientation());
        // Target orientation: yaw toward the destination, offset by the controller's facing.
        double dx = destX - turnHoldPos.x;
        double dz = destZ - turnHoldPos.z;
        // Yaw is measured from +Z toward +X: a destination due +X (dx=10, dz=0) gives π/2. The
        // offset adds the reverse of the controller's facing, e.g. front SOUTH → NORTH → 180°,
        // turning the ship by π more.
        double destYaw = Math.atan2(dx, dz);
        Direction front = getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        // identity() drops the previous target, since the quaternion is reused across requests;
        // the target holds yaw only.
        turnTarget.identity().rotateY(destYaw + Math.toRadians(front.getOpposite().toYRot()));

        charging = true;
        // Warden sonic charge sound at the controller's world position.
        Vec3 sfx = serverSubLevel.logicalPose()
                .transformPosition(net.minecraft.world.phys.Vec3.atCenterOf(worldPosition));
        serverLevel.playSound(null, sfx.x, sfx.y, sfx.z,
                net.minecraft.sounds.SoundEvents.WARDEN_SONIC_CHARGE,
                net.minecraft.sounds.SoundSource.BLOCKS, 2.0f, 1.0f);
        chargeTicks = 0;
        // Redstone activations leave this null, so a timeout then reports to no one.
        warpRequester = feedbackPlayer != null ? feedbackPlayer.getUUID() : null;
        setChanged();
        sendData();
    }


    /**
     * Square chunk radius covering the ship's horizontal extent plus a two-chunk
     * margin, clamped to 2..8 so a huge bounding box can't force-load a large area.
     */
    private int destinationChunkRadius() {
        SubLevel containing = Sable.HELPER.getContaining(this);
        if (containing == null) return 2;
        dev.ryanhcode.sable.companion.math.BoundingBox3dc bb = containing.boundingBox();
        double width = Math.max(bb.maxX() - bb.minX(), bb.maxZ() - bb.minZ());
        // Example: width 40 → ceil(2.5)+2 = 5; width 0 → 2; width 200 → 15, clamped to 8.
        return Math.min(8, Math.max(2, (int) Math.ceil(width / 16.0) + 2));
    }

    /** True once the destination's center chunk is loaded on the server. */
    private boolean destinationLoaded(ServerLevel serverLevel) {
        ChunkPos center = new ChunkPos(BlockPos.containing(destX, destY, destZ));
        // Only the center chunk is checked, not the whole ticket radius.
        return serverLevel.getChunkSource().hasChunk(center.x, center.z);
    }

    /**
     * Debug: keep the ship where it is, clear its velocity and only rotate it to
     * face the destination, without warping. Server-side only.
     */
    public void debugRotateOnly() {
        if (level == null || level.isClientSide || !hasDestination) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!(Sable.HELPER.getContaining(this) instanceof ServerSubLevel serverSubLevel)) return;

        ServerSubLevelContainer container = SubLevelContainer.getContainer(serverLevel);
        if (container == null) return;
        dev.ryanhcode.sable.api.physics.PhysicsPipeline pipeline =
                container.physicsSystem().getPipeline();

        // Clear velocity, then teleport to the current position with the new facing.
        Vector3d pos = new Vector3d(serverSubLevel.logicalPose().position());
        double dx = destX - pos.x;
        double dz = destZ - pos.z;
        org.joml.Quaterniond facing =
                new org.joml.Quaterniond().rotateY(Math.atan2(dx, dz));

        pipeline.resetVelocity(serverSubLevel);
        pipeline.teleport(serverSubLevel, pos, facing);
        serverSubLevel.updateLastPose();
    }

    /**
     * Teleports the ship to the destination, keeping its orientation, and moves the
     * entities riding it along.
     */
    private void executeWarp(ServerLevel serverLevel) {
        if (!hasDestination) return;
        // The destination can change during the charge, so the dimension is checked again here.
        if (destDimension != null && !serverLevel.dimension().location().equals(destDimension)) return;
        SubLevel containing = Sable.HELPER.getContaining(this);
        if (!(containing instanceof ServerSubLevel serverSubLevel)) return;

        ServerSubLevelContainer container = SubLevelContainer.getContainer(serverLevel);
        if (container == null) return;
        dev.ryanhcode.sable.api.physics.PhysicsPipeline pipeline =
                container.physicsSystem().getPipeline();
        // Starts a fresh list; players from an earlier warp are no longer held after this.
        warpedPlayers.clear();

        // Riders: entities near the ship that are tracked by this sub-level, stored as
        // offsets in the ship's local frame. Anchors are inverse-transformed before the
        // teleport, while the pose is still the old one.
        var riderPose = serverSubLevel.logicalPose();
        var bb = serverSubLevel.boundingBox();
        // Inflated by 2 blocks to include entities standing on or just outside the ship's box.
        net.minecraft.world.phys.AABB area = new net.minecraft.world.phys.AABB(
                bb.minX(), bb.minY(), bb.minZ(), bb.maxX(), bb.maxY(), bb.maxZ()).inflate(2.0);
        java.util.List<net.minecraft.world.entity.Entity> riders = serverLevel.getEntities(
                (net.minecraft.world.entity.Entity) null, area,
                e -> Sable.HELPER.getTrackingSubLevel(e) == serverSubLevel);
        java.util.List<net.minecraft.world.phys.Vec3> anchors = new java.util.ArrayList<>(riders.size());
        for (net.minecraft.world.entity.Entity rider : riders) {
            // anchors[i] belongs to riders[i]; the loop below relies on this order.
            anchors.add(riderPose.transformPositionInverse(rider.position()));
        }

        // Clear velocity, then teleport to the destination keeping the current orientation.
        pipeline.resetVelocity(serverSubLevel);
        // Orientation is kept because the charge turn has already set the facing.
        pipeline.teleport(serverSubLevel,
                new org.joml.Vector3d(destX, destY, destZ),
                serverSubLevel.logicalPose().orientation());
        // Sync lastPose with the warped logical pose.
        serverSubLevel.updateLastPose();

        // Move riders to their anchors relative to the new pose and clear their
        // velocity and fall distance.
        var newPose = serverSubLevel.logicalPose();
        for (int i = 0; i < riders.size(); i++) {
            net.minecraft.world.entity.Entity rider = riders.get(i);
            net.minecraft.world.phys.Vec3 to = newPose.transformPosition(anchors.get(i));
            if (rider instanceof net.minecraft.server.level.ServerPlayer sp) {
                // Players also drop their plot position, join the settle window and get the warp sound.
                ((EntityStickExtension) sp).sable$setPlotPosition(null);
                warpedPlayers.add(sp.getUUID());
                // The entity's own yaw and pitch are kept; only the position moves.
                sp.moveTo(to.x, to.y, to.z, sp.getYRot(), sp.getXRot());
                sp.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
                sp.fallDistance = 0.0f;
                dev.ryanhcode.sable.api.entity.EntitySubLevelUtil.setOldPosNoMovement(sp);
                com.minoto.minoto.network.MinotoNetwork.sendWarpSound(sp);
            } else {
                rider.moveTo(to.x, to.y, to.z, rider.getYRot(), rider.getXRot());
                rider.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
                rider.fallDistance = 0.0f;
                dev.ryanhcode.sable.api.entity.EntitySubLevelUtil.setOldPosNoMovement(rider);
            }
        }
    }

    private void stopCharging() {
        // sendData lets clients see charging end, which triggers the FOV punch.
        charging = false;
        chargeTicks = 0;
        warpRequester = null;
        setChanged();
        sendData();
    }

    /** Sends a player-feedback action-bar message, if there is a player to send it to. */
    private static void message(@Nullable Player player, String key) {
        if (player != null) {
            player.displayClientMessage(net.minecraft.network.chat.Component.translatable(key), true);
        }
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putBoolean("HasDestination", hasDestination);
        if (hasDestination) {
            tag.putDouble("DestX", destX);
            tag.putDouble("DestY", destY);
            tag.putDouble("DestZ", destZ);
            // Left out when null, which read turns back into null.
            if (destDimension != null) tag.putString("DestDim", destDimension.toString());
        }
        // Charging state only goes to clients, for the client-side warp effects; it is not saved.
        if (clientPacket) {
            // Because charging is never saved, a charge in progress is lost when the block is
            // reloaded.
            tag.putBoolean("Charging", charging);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        hasDestination = tag.getBoolean("HasDestination");
        if (hasDestination) {
            destX = tag.getDouble("DestX");
            destY = tag.getDouble("DestY");
            destZ = tag.getDouble("DestZ");
            // tryParse gives null for a malformed id, which then counts as the current dimension.
            destDimension = tag.contains("DestDim") ? ResourceLocation.tryParse(tag.getString("DestDim")) : null;
        } else {
            // Clears a dimension left from an earlier destination.
            destDimension = null;
        }
        if (clientPacket) {
            // Full loads skip this, so charging stays false after a load.
            charging = tag.getBoolean("Charging");
        }
    }
}
