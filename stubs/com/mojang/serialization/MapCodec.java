// Stand-in for the game's serialization library (DataFixerUpper): a codec; only the unit kind is used.
package com.mojang.serialization;

public abstract class MapCodec<A> {
    /** Decodes a value; a unit codec always yields the value it was made with. */
    public abstract A decode();

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public A decode() {
                return value;
            }
        };
    }
}
