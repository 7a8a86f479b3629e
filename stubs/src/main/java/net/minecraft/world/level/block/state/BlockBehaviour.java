// Stand-in for Minecraft's BlockBehaviour: the overridable behaviour of blocks and their properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /**
     * Always true here; Minecraft works it out from the block's occlusion shape.
     */
    protected boolean isOcclusionShapeFullBlock(BlockState state, BlockGetter level, BlockPos pos) { return true; }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    public static class Properties {
        MapColor mapColor = MapColor.STONE;
        float strength;
        boolean canOcclude = true;
        public static Properties of() { return new Properties(); }
        /**
         * Copies only these three settings; Minecraft copies every property.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.mapColor = block.properties.mapColor;
            copy.strength = block.properties.strength;
            copy.canOcclude = block.properties.canOcclude;
            return copy;
        }
        public Properties mapColor(MapColor color) {
            this.mapColor = color;
            return this;
        }
        public Properties strength(float strength) {
            this.strength = strength;
            return this;
        }
        public Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }
    }
}
