// Stand-in for Registrate's BlockEntry: a block Create registers.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntry<T extends Block>(Supplier<T> block) implements Supplier<T> {
    @Override
    public T get() { return block.get(); }
    public BlockState getDefaultState() { return get().defaultBlockState(); }
}
