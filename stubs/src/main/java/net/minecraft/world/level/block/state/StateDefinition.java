// Stand-in for Minecraft's StateDefinition: the properties of a block; any() is its first state.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final BlockState any;
    StateDefinition(BlockState any) { this.any = any; }
    public BlockState any() { return any; }
    public static class Builder<O, S> {
        private final Block owner;
        final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        public Builder(Block owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
            return this;
        }
        /**
         * Builds only one state, with each property at its first value; Minecraft builds every
         * combination.
         */
        public StateDefinition<O, S> create() { return new StateDefinition<>(new BlockState(owner, values)); }
    }
}
