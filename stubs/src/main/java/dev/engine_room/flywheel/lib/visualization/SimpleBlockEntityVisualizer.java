// Stand-in for Flywheel's SimpleBlockEntityVisualizer: the visual factory kept for a block entity type.
package dev.engine_room.flywheel.lib.visualization;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public record SimpleBlockEntityVisualizer<T extends BlockEntity>(Factory<T> factory, Predicate<T> skipVanillaRender) {
    public static final Map<BlockEntityType<?>, SimpleBlockEntityVisualizer<?>> VISUALIZERS = new HashMap<>();
    public interface Factory<T extends BlockEntity> {
        Object create(VisualizationContext context, T blockEntity, float partialTick);
    }
    public static <T extends BlockEntity> Builder<T> builder(BlockEntityType<T> type) { return new Builder<>(type); }
    public static final class Builder<T extends BlockEntity> {
        private final BlockEntityType<T> type;
        private Factory<T> factory;
        private Predicate<T> skipVanillaRender = be -> false;
        Builder(BlockEntityType<T> type) { this.type = type; }
        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }
        public Builder<T> skipVanillaRender(Predicate<T> skip) {
            this.skipVanillaRender = skip;
            return this;
        }
        public SimpleBlockEntityVisualizer<T> apply() {
            SimpleBlockEntityVisualizer<T> visualizer = new SimpleBlockEntityVisualizer<>(factory, skipVanillaRender);
            VISUALIZERS.put(type, visualizer);
            return visualizer;
        }
    }
}
