// Stand-in for Minecraft's ServerLevel: blocks, block entities, entities, chunks; ticks physics then block entities.
package net.minecraft.server.level;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    public final ServerSubLevelContainer subLevels = new ServerSubLevelContainer(this);
    /** Host record of the sounds played in this level. */
    public final List<SimpleSoundInstance> sounds = new ArrayList<>();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }
    @Override
    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    @Override
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        chunkSource.load(pos.getX() >> 4, pos.getZ() >> 4);
        if (state.is(Blocks.AIR)) states.remove(pos);
        else states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock()) {
            if (be != null) blockEntities.remove(pos).setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        } else if (be != null) { be.setBlockState(state); }
        return true;
    }
    @Override
    public boolean isLoaded(BlockPos pos) { return chunkSource.hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    /** Hands a block entity's update tag to its client copy, if the client shows this level. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = Minecraft.getInstance().level;
        BlockEntity be = blockEntities.get(pos);
        // Copies the tag straight into the client's block entity, unlike Minecraft, which queues a
        // block update packet for the players tracking the chunk.
        if (client != null && client.server == this && be != null) {
            BlockEntity twin = client.getBlockEntity(pos);
            if (twin != null) twin.handleUpdateTag(be.getUpdateTag(registryAccess()), registryAccess());
        }
    }
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }
    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities); }
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SimpleSoundInstance(sound, source, volume, pitch, x, y, z));
    }
    /** One server tick: the physics step, then every block entity's ticker. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        // Runs no entity, scheduled-block or weather ticks, unlike Minecraft's level tick.
        subLevels.physicsSystem().getPipeline().step(0.05);
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }
}
