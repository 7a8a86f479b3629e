// Stand-in for the game's launcher, the start: loads the mods, opens a world with one player, prints what they registered.
package net.minecraft.client.main;

import com.simibubi.create.api.stress.BlockStressValues;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Main {
    private Main() {}
    /** Opens a fresh world: a server with its three levels and one local player in the overworld at (0, 64, 0). */
    public static MinecraftServer openWorld() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.setPos(0.5, 64, 0.5);
        server.overworld().addFreshEntity(player);
        Minecraft.getInstance().join(server, player);
        return server;
    }
    /**
     * Unlike Minecraft's Main, the arguments are ignored, and after printing what the mods
     * registered it runs one server tick and one client tick.
     */
    public static void main(String[] args) throws Exception {
        for (ModContainer mod : ModLoader.load()) { System.out.println("Loaded mod " + mod.getModId() + ", configs " + mod.configs.keySet()); }
        for (Registry<?> registry : Registry.ALL.values()) {
            for (ResourceLocation id : registry.keySet()) {
                if (!id.getNamespace().equals("minecraft")) System.out.println(registry.key().location().getPath() + " " + id);
            }
        }
        PayloadRegistrar.PAYLOADS.forEach((id, r) -> System.out.println("payload " + id + (r.toServer() ? " (to server)" : " (to client)")));
        BlockStressValues.IMPACTS.all().forEach((block, impact) ->
            System.out.println("stress impact " + BuiltInRegistries.BLOCK.getKey(block) + " " + impact.getAsDouble()));
        MinecraftServer server = openWorld();
        ServerPlayer player = Minecraft.getInstance().player;
        server.tick();
        Minecraft.getInstance().tick();
        System.out.println("World open: " + player.serverLevel().dimension().location() + ", player at " + player.position()
            + ", levels " + Minecraft.getInstance().getConnection().levels().size());
    }
}
