// Stand-in for Minecraft: looks up entries of one registry while data is being built.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    HolderSet.Named<T> getOrThrow(TagKey<T> tag);
}
