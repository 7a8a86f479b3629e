// Stand-in for DataFixerUpper's MapCodec: here it only carries the factory of a simple block codec.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, A> factory) {
}
