// Stand-in for Minecraft: the type of a value kept on an ItemStack.
package net.minecraft.core.component;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    static <T> Builder<T> builder() {
        return new Builder<>();
    }

    class Builder<T> {
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            this.streamCodec = codec;
            return this;
        }

        /**
         * Without networkSynchronized, streamCodec() is null here; Minecraft's builder throws when
         * no codec is set.
         */
        public DataComponentType<T> build() {
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec = streamCodec;
            return () -> codec;
        }
    }
}
