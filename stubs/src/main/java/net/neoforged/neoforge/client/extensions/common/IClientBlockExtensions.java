// Stand-in for NeoForge's IClientBlockExtensions: a block's client particle hooks (true: it spawned its own).
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public interface IClientBlockExtensions {
    IClientBlockExtensions DEFAULT = new IClientBlockExtensions() {};
    Map<Block, IClientBlockExtensions> BY_BLOCK = new HashMap<>();
    static IClientBlockExtensions of(BlockState state) { return BY_BLOCK.getOrDefault(state.getBlock(), DEFAULT); }
    default boolean addDestroyEffects(BlockState state, Level level, BlockPos pos, ParticleEngine engine) { return false; }
    default boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine engine) { return false; }
}
