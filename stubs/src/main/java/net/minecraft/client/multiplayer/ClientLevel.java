// Stand-in for Minecraft's ClientLevel: mirrors a server level, with client copies of its block entities.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public final ServerLevel server;
    private final Map<BlockPos, BlockEntity> copies = new HashMap<>();
    public ClientLevel(ServerLevel server) {
        super(server.dimension(), true);
        this.server = server;
    }
    @Override
    public MinecraftServer getServer() { return null; }
    @Override
    public BlockState getBlockState(BlockPos pos) { return server.getBlockState(pos); }
    /**
     * This stub changes nothing and returns false, unlike Minecraft's client level, which updates
     * its own copy of the block.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return false; }
    @Override
    public boolean isLoaded(BlockPos pos) { return server.isLoaded(pos); }
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity original = server.getBlockEntity(pos);
        BlockEntity copy = copies.get(pos);
        if (original == null) {
            copies.remove(pos);
            return null;
        }
        if (copy == null || copy.getType() != original.getType()) {
            copy = original.getType().create(pos, original.getBlockState());
            copy.setLevel(this);
            copy.handleUpdateTag(original.getUpdateTag(registryAccess()), registryAccess());
            copies.put(pos, copy);
        }
        copy.setBlockState(original.getBlockState());
        return copy;
    }
    /** Ticks the client copies through their blocks' tickers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        copies.keySet().retainAll(server.blockEntities().keySet());
        for (BlockPos pos : new ArrayList<>(server.blockEntities().keySet())) {
            BlockEntity be = getBlockEntity(pos);
            if (!(be.getBlockState().getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, pos, be.getBlockState(), be);
        }
    }
}
