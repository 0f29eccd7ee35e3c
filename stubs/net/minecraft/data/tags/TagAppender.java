// Stand-in for Minecraft: adds entries to one tag.
package net.minecraft.data.tags;

import java.util.function.Consumer;

public class TagAppender<E, T> {
    private final Consumer<E> entries;

    public TagAppender(Consumer<E> entries) {
        this.entries = entries;
    }

    public TagAppender<E, T> add(E entry) {
        entries.accept(entry);
        return this;
    }
}
