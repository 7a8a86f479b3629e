// Stand-in for Minecraft's ParticleEngine: asks the block's client extensions first, records what it spawns.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

public class ParticleEngine {
    public final List<Spawned> spawned = new ArrayList<>();
    public void destroy(BlockPos pos, BlockState state) {
        Level level = Minecraft.getInstance().level;
        // Records one entry where Minecraft would spawn break particles; nothing is recorded when
        // the block's client extensions handle the effect.
        if (!IClientBlockExtensions.of(state).addDestroyEffects(state, level, pos, this)) spawned.add(new Spawned("destroy", pos, state, null));
    }
    public void crack(BlockPos pos, Direction side) { spawned.add(new Spawned("crack", pos, Minecraft.getInstance().level.getBlockState(pos), side)); }
    public void addBlockHitEffects(BlockPos pos, BlockHitResult target) {
        Level level = Minecraft.getInstance().level;
        BlockState state = level.getBlockState(pos);
        if (!IClientBlockExtensions.of(state).addHitEffects(state, level, target, this)) crack(pos, target.getDirection());
    }
    public record Spawned(String kind, BlockPos pos, BlockState state, Direction side) {
    }
}
