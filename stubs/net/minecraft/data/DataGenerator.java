// Stand-in for Minecraft: collects the data providers and runs them into one output folder.
package net.minecraft.data;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** Waits for each provider, as many first wait for a registry lookup. */
    public void run() {
        for (DataProvider provider : providers) {
            try {
                // This always writes, unlike Minecraft's cache, which skips files whose hash is
                // unchanged.
                provider.run((path, data) -> {
                    Files.createDirectories(path.getParent());
                    Files.write(path, data);
                }).join();
            } catch (RuntimeException failure) {
                throw new IllegalStateException("Data provider failed: " + provider.getName(), failure);
            }
        }
    }
}
