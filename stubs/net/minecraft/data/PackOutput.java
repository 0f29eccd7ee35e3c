// Stand-in for Minecraft: the root folder of a data run's resource pack and data pack.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** The game reads {@code <assets|data>/<namespace>/<kind>/<path>.json}. */
    public Path json(String pack, String kind, Identifier id) {
        return outputFolder.resolve(pack + "/" + id.namespace() + "/" + kind + "/" + id.path() + ".json");
    }
}
