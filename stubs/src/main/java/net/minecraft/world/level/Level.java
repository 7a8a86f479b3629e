// Stand-in for Minecraft's Level: the block states, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }
    public ResourceKey<Level> dimension() { return dimension; }
    public HolderLookup.Provider registryAccess() { return REGISTRIES; }
    public abstract MinecraftServer getServer();
    public abstract boolean setBlock(BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags);
    public abstract boolean isLoaded(BlockPos pos);
    public boolean hasNeighborSignal(BlockPos pos) {
        // Only an adjacent redstone block counts as a signal here; Minecraft takes power from any
        // source, such as a lever or a wire.
        for (Direction d : Direction.values()) { if (getBlockState(pos.relative(d)).is(Blocks.REDSTONE_BLOCK)) return true; }
        return false;
    }
    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) players.add(p);
        return players;
    }
    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }
    public void removeEntity(Entity entity) { entities.remove(entity); }
}
