// Stand-in for NeoForge: config kinds.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        /**
         * Only SERVER; NeoForge also has COMMON, CLIENT and STARTUP.
         */
        SERVER
    }
}
