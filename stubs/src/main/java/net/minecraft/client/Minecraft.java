// Stand-in for Minecraft's client: the mirrored level, local player, screen, sounds, particles, ticks and frames.
package net.minecraft.client;

import foundry.veil.api.client.render.VeilRenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    /**
     * Holds a ServerPlayer, unlike Minecraft, whose client player is a separate LocalPlayer.
     */
    public ServerPlayer player;
    public Screen screen;
    public final Font font = new Font();
    public ParticleEngine particleEngine = new ParticleEngine();
    private SoundManager soundManager = new SoundManager();
    private ClientPacketListener connection;
    /** The FOV modifier the last frame computed, and what it drew. */
    public float fovModifier = 1.0f;
    public GuiGraphics lastFrame;
    public static Minecraft getInstance() { return INSTANCE; }
    /** Host side: joins the server's world as the given local player. */
    public void join(MinecraftServer server, ServerPlayer localPlayer) {
        this.player = localPlayer;
        this.level = new ClientLevel(localPlayer.serverLevel());
        this.connection = new ClientPacketListener(server);
        this.screen = null;
        this.soundManager = new SoundManager();
        this.particleEngine = new ParticleEngine();
    }
    public SoundManager getSoundManager() { return soundManager; }
    public ClientPacketListener getConnection() { return connection; }
    public void setScreen(Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) old.removed();
        // Every screen gets a fixed 400 by 300 size, unlike Minecraft, which uses the window's
        // scaled size.
        if (next != null) next.init(this, 400, 300);
    }
    /** The local player uses the block it aims at: first on the client, then on the server. */
    public void useItemOn(BlockHitResult hit) {
        // Calls useWithoutItem directly on both sides, with no packet, reach check or item use,
        // unlike Minecraft, which goes through the game mode.
        level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
        player.serverLevel().getBlockState(hit.getBlockPos()).useWithoutItem(player.serverLevel(), player, hit);
    }
    public void tick() {
        if (player.level() != level.server) level = new ClientLevel(player.serverLevel());
        level.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
    public void frame(int mouseX, int mouseY) {
        fovModifier = NeoForge.EVENT_BUS.post(new ComputeFovModifierEvent(player, 1.0f)).getNewFovModifier();
        lastFrame = new GuiGraphics();
        if (screen != null) screen.render(lastFrame, mouseX, mouseY, 0);
        VeilRenderSystem.renderer().getPostProcessingManager().runPipelines();
    }
}
