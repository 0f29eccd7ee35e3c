// Stand-in for Minecraft: collects the data providers and runs them into one output folder.
package net.minecraft.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Map<String, DataProvider> providers = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** Providers are told apart by name, so a second one with the same name is refused. */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run && providers.putIfAbsent(provider.getName(), provider) != null) {
            throw new IllegalStateException("Duplicate data provider: " + provider.getName());
        }
        return provider;
    }

    /** Runs each provider and waits for it, since many wait on a registry lookup first. */
    public void run() {
        CachedOutput output = (path, data) -> {
            // Unchanged files are left alone, like the game's hash cache does.
            if (!Files.exists(path) || !Arrays.equals(Files.readAllBytes(path), data)) {
                Files.createDirectories(path.getParent());
                Files.write(path, data);
            }
        };
        for (DataProvider provider : providers.values()) {
            try {
                provider.run(output).join();
            } catch (RuntimeException failure) {
                throw new IllegalStateException("Data provider failed: " + provider.getName(), failure);
            }
        }
    }
}
