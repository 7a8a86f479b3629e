// Stand-in for Minecraft's integrated server: the overworld, the nether and the end, ticked together.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public MinecraftServer() {
        // Only the three vanilla levels, made at construction; Minecraft also loads datapack
        // dimensions.
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(this, key));
    }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public java.util.Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public void tick() { for (ServerLevel level : levels.values()) level.tick(); }
}
