// Stand-in for Minecraft: codecs for primitive values on a netty buffer.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = codec(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = codec(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = codec(ByteBuf::writeDouble, ByteBuf::readDouble);
    // Seven bits a byte, the high bit marking that more bytes follow.
    StreamCodec<ByteBuf, Long> VAR_LONG = codec((buffer, value) -> {
        long remaining = value;
        while ((remaining & ~0x7FL) != 0L) {
            buffer.writeByte((int) (remaining & 0x7FL) | 0x80);
            remaining >>>= 7;
        }
        buffer.writeByte((int) remaining);
    }, buffer -> {
        long value = 0L;
        int shift = 0;
        byte next;
        // No limit on byte count here; Minecraft throws once a VarLong runs past ten bytes.
        do {
            next = buffer.readByte();
            value |= (long) (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    });

    private static <V> StreamCodec<ByteBuf, V> codec(java.util.function.BiConsumer<ByteBuf, V> writer, java.util.function.Function<ByteBuf, V> reader) {
        return new StreamCodec<>() {
            @Override
            public void encode(ByteBuf buffer, V value) {
                writer.accept(buffer, value);
            }

            @Override
            public V decode(ByteBuf buffer) {
                return reader.apply(buffer);
            }
        };
    }
}
