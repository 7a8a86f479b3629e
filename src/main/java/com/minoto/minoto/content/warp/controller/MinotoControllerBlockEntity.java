/*
 * Runs a warp controller that starts a WarpSequence for the sub-level chain holding it, on a
 * rising redstone edge or a call to requestWarp, and steps that sequence every server tick. While
 * it charges, a chunk ticket keeps the destination loaded. When the sequence reports ARRIVED, the
 * chain is teleported within the dimension or moved into another one, with seated riders recorded
 * beforehand and restored afterwards. setDestination must be called first, because requests
 * without a destination are ignored. The charging flag is synced to clients, which drive screen
 * effects from it, and a set of viewers drives the block's OPEN state.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.MinotoBlockEntityTypes;
import com.minoto.minoto.MinotoPackets;
import com.minoto.minoto.foundation.SubLevels;
import com.minoto.minoto.infrastructure.config.Config;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import dev.egg.SubLevelWarper;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Warp controller: charges up and then moves its sub-level chain to a stored destination,
 * in the same dimension or another one.
 */
public class MinotoControllerBlockEntity extends SmartBlockEntity {
    private static final String MSG_DEST_UNRESOLVED = "message.minoto.dest_unresolved";
    private static final String MSG_NOT_ASSEMBLED = "message.minoto.not_assembled";
    private static final String MSG_TIMEOUT = "message.minoto.warp_timeout";
    /** Short-lived chunk load at the destination while the warp charges. */
    private static final TicketType<ChunkPos> WARP_LOAD_TICKET = TicketType.create("minoto_warp_load",
            Comparator.comparingLong(c -> ChunkPos.asLong(c.x, c.z)), 300);

    /**
     * The coordinates and dimension below mean something only while this is true, and are saved
     * and synced only then.
     */
    private boolean hasDestination = false;
    private double destX, destY, destZ;
    /**
     * Null keeps the warp in the current dimension.
     */
    private @Nullable ResourceLocation destDimension;
    /**
     * Set by requestWarp and cleared on arrival, failure or timeout; it is sent to clients but
     * never saved, so a reloaded controller is not charging.
     */
    private boolean charging = false;
    /**
     * Reused for every warp: begin starts it and reset clears it.
     */
    private final WarpSequence warp = new WarpSequence();
    /**
     * Last seen redstone signal, so only an off-to-on change triggers a warp.
     */
    private boolean poweredPreviously = false;
    /**
     * Client side only: the charging value from the previous client tick, used to spot the tick
     * charging ends.
     */
    private boolean wasChargingClient = false;
    /**
     * UUIDs of players who have the controller open; kept only in memory.
     */
    private final Set<UUID> viewers = new HashSet<>();

    public MinotoControllerBlockEntity(final BlockPos pos, final BlockState state) {
        super(MinotoBlockEntityTypes.MINOTO_CONTROLLER.get(), pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }

    @Override
    public void initialize() {
        super.initialize();
        if (this.level != null && !this.level.isClientSide) {
            // Seeds the edge detector with the current signal, so a controller that is loaded or
            // placed already powered does not warp at once.
            this.poweredPreviously = this.level.hasNeighborSignal(this.worldPosition);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level == null) {
            return;
        }

        if (this.level.isClientSide) {
            this.tickClientEffects();
            return;
        }

        if (!(this.level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Viewers are pruned first each tick, so the OPEN state closes once a viewer is gone from
        // the level.
        this.dropDisconnectedViewers(serverLevel);
        boolean powered = serverLevel.hasNeighborSignal(this.worldPosition);
        if (powered && !this.poweredPreviously) {
            // Redstone requests pass no player, so a refusal then sends no message and no denial
            // packet.
            this.requestWarp(null);
        }

        this.poweredPreviously = powered;
        if (this.charging) {
            this.advanceWarp(serverLevel);
        }
    }

    private void tickClientEffects() {
        if (this.charging) {
            WarpEffectHandler.notifyCharging();
        }

        // Fires once, on the tick charging goes from true to false, whether the warp arrived or
        // was stopped.
        if (this.wasChargingClient && !this.charging) {
            WarpEffectHandler.punchFov();
        }

        this.wasChargingClient = this.charging;
    }

    private void advanceWarp(final ServerLevel serverLevel) {
        // The containing sub-level may be missing; null is passed to the sequence unchanged.
        ServerSubLevel subLevel = Sable.HELPER.getContaining(this) instanceof ServerSubLevel s ? s : null;
        switch (this.warp.advance(serverLevel, subLevel, this.destinationLoaded(serverLevel))) {
            case ARRIVED -> {
                // Only a successful cross-dimension warp returns true and ends charging here. Any
                // false result, including a finished same-dimension warp, goes through
                // stopCharging, which also marks the entity changed and syncs it.
                if (this.executeWarp(serverLevel)) {
                    this.charging = false;
                    this.warp.reset();
                } else {
                    this.stopCharging();
                }
            }
            case TIMED_OUT -> {
                // Only the player who requested the warp, if still found in this level, is told
                // about the timeout.
                Player who = this.warp.requester() != null ? serverLevel.getPlayerByUUID(this.warp.requester()) : null;
                message(who, MSG_TIMEOUT);
                denyTo(who);
                this.stopCharging();
            }
            default -> {
            }
        }
    }

    /**
     * Sets the destination without starting a warp.
     */
    public void setDestination(final double x, final double y, final double z, final ResourceLocation dim) {
        this.hasDestination = true;
        this.destX = x;
        this.destY = y;
        this.destZ = z;
        this.destDimension = dim;
        this.setChanged();
        this.sendData();
    }

    /**
     * Starts charging a warp to the stored destination if the controller sits on an
     * assembled sub-level; otherwise tells the requesting player why it was refused.
     */
    public void requestWarp(@Nullable final Player feedbackPlayer) {
        // Ignored on the client, while a warp is already charging, and before any destination is
        // set.
        if (this.level == null || this.level.isClientSide || this.charging || !this.hasDestination) {
            return;
        }

        if (!(this.level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!(Sable.HELPER.getContaining(this) instanceof ServerSubLevel serverSubLevel)) {
            message(feedbackPlayer, MSG_NOT_ASSEMBLED);
            this.denyTo(feedbackPlayer);
            return;
        }

        // The destination is loaded before the sequence begins, so destinationLoaded can turn true
        // while charging.
        this.preloadDestination(serverLevel);
        Direction front = this.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        Collection<SubLevel> chain = SubLevelHelper.getConnectedChain(serverSubLevel);
        // Only the X and Z of the destination and the controller's facing go to the sequence; Y is
        // used when the warp executes.
        this.warp.begin(serverSubLevel, chain, this.destX, this.destZ, front, feedbackPlayer == null ? null : feedbackPlayer.getUUID());
        this.charging = true;
        this.playChargeSound(serverLevel, serverSubLevel);

        this.setChanged();
        this.sendData();
    }

    private boolean executeWarp(final ServerLevel serverLevel) {
        if (!this.hasDestination || !(Sable.HELPER.getContaining(this) instanceof ServerSubLevel serverSubLevel)) {
            return false;
        }

        // A null destination dimension, or one equal to the current dimension, means a
        // same-dimension warp.
        boolean crossDim = this.destDimension != null
                && !serverLevel.dimension().location().equals(this.destDimension);

        if (crossDim) {
            return this.executeCrossDimWarp(serverLevel, serverSubLevel);
        }

        this.executeSameDimWarp(serverLevel, serverSubLevel);
        return false;
    }

    private void executeSameDimWarp(final ServerLevel serverLevel, final ServerSubLevel serverSubLevel) {
        ServerSubLevelContainer container = SubLevelContainer.getContainer(serverLevel);
        if (container == null) {
            return;
        }

        Collection<SubLevel> chain = SubLevelHelper.getConnectedChain(serverSubLevel);
        // Riders' seats are recorded before the teleport and reattached after it.
        var seated = RidingPreservation.snapshot(serverLevel, chain);
        RiderCarry.teleportChainWithRiders(serverLevel, serverSubLevel, chain,
                container.physicsSystem().getPipeline(), new Vector3d(this.destX, this.destY, this.destZ));
        RidingPreservation.restore(seated, serverLevel);
    }

    private boolean executeCrossDimWarp(final ServerLevel serverLevel, final ServerSubLevel serverSubLevel) {
        // Looked up again here, since no dimension with that key may exist on this server.
        ServerLevel destLevel = serverLevel.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, this.destDimension));
        if (destLevel == null) {
            Player who = this.warp.requester() != null ? serverLevel.getPlayerByUUID(this.warp.requester()) : null;
            message(who, MSG_DEST_UNRESOLVED);
            denyTo(who);
            return false;
        }

        // Capture the crew and seated riders before the chain leaves this dimension.
        Collection<SubLevel> chain = SubLevelHelper.getConnectedChain(serverSubLevel);
        List<ServerPlayer> crew = RiderCarry.playersAboard(serverLevel, chain);
        var seated = RidingPreservation.snapshot(serverLevel, chain);

        SubLevelWarper.WarpSubLevel(serverSubLevel, destLevel, new Vector3d(this.destX, this.destY, this.destZ));
        // Seats are restored against the destination level once the sub-level has been warped
        // there.
        RidingPreservation.restore(seated, destLevel);

        for (ServerPlayer p : crew) {
            // The warp sound packet goes to each crew member captured before the move.
            MinotoPackets.sendWarpSound(p);
        }

        return true;
    }

    private void stopCharging() {
        this.charging = false;
        this.warp.reset();
        this.setChanged();
        this.sendData();
    }

    // Keeps the destination chunks loaded, in the destination's dimension, while the warp charges.
    private void preloadDestination(final ServerLevel serverLevel) {
        ChunkPos destChunk = new ChunkPos(BlockPos.containing(this.destX, this.destY, this.destZ));
        // The ticket is keyed by and centred on the destination chunk, and is added once per
        // request; the lifetime given when the ticket type was created decides how long the chunks
        // stay loaded.
        this.destinationLevel(serverLevel).getChunkSource().addRegionTicket(WARP_LOAD_TICKET, destChunk, this.destinationChunkRadius(), destChunk);
    }

    /**
     * Chunk radius to load around the destination: the sub-level's horizontal span
     * in chunks plus two, clamped to [2, 8]; 2 when not on a sub-level.
     */
    private int destinationChunkRadius() {
        SubLevel sub = Sable.HELPER.getContaining(this);
        if (sub == null) {
            return 2;
        }
        var bb = sub.boundingBox();
        // Uses the larger horizontal extent of the bounding box.
        double span = Math.max(bb.maxX() - bb.minX(), bb.maxZ() - bb.minZ());
        // A span of 40 blocks gives ceil(2.5) + 2 = 5, a span of 200 gives 15 and is clamped to 8,
        // and a span of 0 gives 2.
        return Math.min(8, Math.max(2, (int) Math.ceil(span / 16.0) + 2));
    }

    private boolean destinationLoaded(final ServerLevel serverLevel) {
        ChunkPos center = new ChunkPos(BlockPos.containing(this.destX, this.destY, this.destZ));
        // Only the centre chunk is checked, not the whole ticket radius.
        return this.destinationLevel(serverLevel).getChunkSource().hasChunk(center.x, center.z);
    }

    /** The level of the destination; this one when none is set or it is unknown (the warp then refuses). */
    private ServerLevel destinationLevel(final ServerLevel serverLevel) {
        ServerLevel destLevel = this.destDimension == null ? null
                : serverLevel.getServer().getLevel(ResourceKey.create(Registries.DIMENSION, this.destDimension));
        return destLevel != null ? destLevel : serverLevel;
    }

    private void playChargeSound(final ServerLevel serverLevel, final ServerSubLevel subLevel) {
        // The sound plays at the position SubLevels.visualPositionOf gives for this block, with no
        // player excluded, so everyone nearby hears it.
        Vec3 at = SubLevels.visualPositionOf(subLevel, this.worldPosition);
        float volume = Config.WARP_CHARGE_VOLUME.get().floatValue();
        serverLevel.playSound(null, at.x, at.y, at.z, SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.BLOCKS, volume, 1.0F);
    }

    private void dropDisconnectedViewers(final ServerLevel serverLevel) {
        if (this.viewers.isEmpty()) {
            return;
        }

        // getPlayerByUUID searches this level only, so players who left the dimension or logged
        // out are dropped; OPEN is updated only when something was removed.
        if (this.viewers.removeIf(id -> serverLevel.getPlayerByUUID(id) == null)) {
            this.updateOpenState();
        }
    }

    /**
     * Tracks which players are viewing the controller; the block's OPEN state
     * follows whether anyone is.
     */
    public void setViewing(final ServerPlayer player, final boolean open) {
        // add and remove report whether the set changed, so repeated opens or closes by the same
        // player leave the block state alone.
        boolean changed = open ? this.viewers.add(player.getUUID()) : this.viewers.remove(player.getUUID());
        if (changed) {
            this.updateOpenState();
        }
    }

    private void updateOpenState() {
        if (!(this.level instanceof ServerLevel)) {
            return;
        }

        boolean shouldOpen = !this.viewers.isEmpty();
        BlockState state = this.getBlockState();
        // setBlock syncs the blockstate change to clients.
        if (state.hasProperty(MinotoControllerBlock.OPEN)
                && state.getValue(MinotoControllerBlock.OPEN) != shouldOpen) {
            // Written only when the state has OPEN and its value differs, so no block update
            // happens on calls that change nothing.
            this.level.setBlock(this.worldPosition, state.setValue(MinotoControllerBlock.OPEN, shouldOpen), Block.UPDATE_ALL);
        }
    }

    public boolean hasDestination() {
        return this.hasDestination;
    }

    public double destX() {
        return this.destX;
    }

    public double destY() {
        return this.destY;
    }

    public double destZ() {
        return this.destZ;
    }

    public @Nullable ResourceLocation destDimension() {
        return this.destDimension;
    }

    private void denyTo(final @Nullable Player player) {
        // Only server players can be sent the denial packet; null or client-side players are
        // skipped.
        if (player instanceof ServerPlayer serverPlayer) {
            MinotoPackets.sendWarpDenied(serverPlayer);
        }
    }

    private static void message(final @Nullable Player player, final String key) {
        if (player != null) {
            // The true flag shows the message on the action bar rather than in chat.
            player.displayClientMessage(Component.translatable(key), true);
        }
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putBoolean("HasDestination", this.hasDestination);
        // Coordinates are written only when a destination is set; DestDim is optional, and its
        // absence reads back as a same-dimension destination.
        if (this.hasDestination) {
            tag.putDouble("DestX", this.destX);
            tag.putDouble("DestY", this.destY);
            tag.putDouble("DestZ", this.destZ);
            if (this.destDimension != null) {
                tag.putString("DestDim", this.destDimension.toString());
            }
        }

        if (clientPacket) {
            // Charging goes only into client sync packets, never into saved data.
            tag.putBoolean("Charging", this.charging);
        }
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        this.hasDestination = tag.getBoolean("HasDestination");
        if (this.hasDestination) {
            this.destX = tag.getDouble("DestX");
            this.destY = tag.getDouble("DestY");
            this.destZ = tag.getDouble("DestZ");
            // A malformed dimension string parses to null, which the controller treats as the
            // current dimension.
            this.destDimension = tag.contains("DestDim") ? ResourceLocation.tryParse(tag.getString("DestDim")) : null;
        } else {
            // Clears the dimension so a value from an earlier destination is not kept.
            this.destDimension = null;
        }

        if (clientPacket) {
            // Only sync packets update charging, so loading from disk keeps the field's default of
            // false.
            this.charging = tag.getBoolean("Charging");
        }
    }
}
