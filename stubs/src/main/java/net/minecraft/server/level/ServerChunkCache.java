// Stand-in for Minecraft's ServerChunkCache: the loaded chunks; none past the 30,000,000-block world limit.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private static final int WORLD_LIMIT = 30_000_000;
    private final Set<Long> loaded = new HashSet<>();
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
        for (int x = pos.x - radius; x <= pos.x + radius; x++) { for (int z = pos.z - radius; z <= pos.z + radius; z++) load(x, z); }
    }
    /** Host side: the chunk is generated and loaded. */
    public void load(int x, int z) {
        if (Math.abs((long) x * 16) < WORLD_LIMIT && Math.abs((long) z * 16) < WORLD_LIMIT) loaded.add(ChunkPos.asLong(x, z));
    }
    public boolean hasChunk(int x, int z) { return loaded.contains(ChunkPos.asLong(x, z)); }
}
