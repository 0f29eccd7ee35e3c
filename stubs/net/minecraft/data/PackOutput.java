// Stand-in for Minecraft: the root folder of a data run's resource and data packs.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** The game reads {@code <assets|data>/<namespace>/<kind>/<path>.json}. */
    public Path json(Target target, String kind, Identifier id) {
        return outputFolder.resolve(target.folder).resolve(id.namespace()).resolve(kind).resolve(id.path() + ".json");
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        private final String folder;

        Target(String folder) {
            this.folder = folder;
        }
    }
}
