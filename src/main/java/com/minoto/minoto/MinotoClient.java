/*
 * Client-only entry point: the constructor installs Create's config screen for this mod, and
 * mod-bus listeners give the antigravity drive brass break particles, a block entity renderer and
 * a Flywheel shaft visual. Client setup also starts the warp effect handler and hooks it to each
 * client tick and to field-of-view computation on the game event bus.
 */
package com.minoto.minoto;

import com.minoto.minoto.content.kinetics.antigravity.AntigravityDriveRenderer;
import com.minoto.minoto.content.warp.controller.WarpEffectHandler;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;

import net.createmod.catnip.config.ui.BaseConfigScreen;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = Minoto.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = Minoto.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class MinotoClient {
    public MinotoClient(ModContainer container) {
        // BaseConfigScreen builds the config screen for this mod id, opened from the previous
        // screen.
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (mc, lastScreen) -> new BaseConfigScreen(lastScreen, Minoto.MODID));
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerBlock(new IClientBlockExtensions() {
            @Override
            public boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine engine) {
                // Break particles use the brass block's textures instead of the drive's own;
                // returning true suppresses the default particles.
                engine.destroy(pos, AllBlocks.BRASS_BLOCK.getDefaultState());
                return true;
            }

            @Override
            public boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine engine) {
                if (target instanceof BlockHitResult hit) {
                    // Only block hits spawn cracks, taken from the state at the hit position, but
                    // true is returned either way so the default hit effect never runs.
                    engine.crack(hit.getBlockPos(), hit.getDirection());
                }
                return true;
            }
        }, MinotoBlocks.ANTIGRAVITY_DRIVE.get());
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get(), AntigravityDriveRenderer::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Flywheel draws a rotating shaft instance; skipVanillaRender returning true for every
        // block entity bypasses the registered renderer while visualization is active.
        SimpleBlockEntityVisualizer.builder(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get())
            .factory(SingleAxisRotatingVisual::shaft)
            .skipVanillaRender(be -> true)
            .apply();

        // Deferred to the main thread; the listeners go on the game event bus, not the mod bus
        // this class subscribes to.
        event.enqueueWork(() -> {
            WarpEffectHandler.init();
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> WarpEffectHandler.clientTick());
            NeoForge.EVENT_BUS.addListener((ComputeFovModifierEvent e) -> WarpEffectHandler.onComputeFov(e));
        });
    }
}
