// Stand-in for Minecraft: one part of a data run, writing its own files.
package net.minecraft.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.CompletableFuture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface DataProvider {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Writes pretty JSON with "type" and "parent" first and other keys sorted, so reruns match. */
    static void saveStable(CachedOutput output, JsonElement json, Path path) {
        try {
            output.writeIfNeeded(path, (GSON.toJson(sortKeys(json)) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static JsonElement sortKeys(JsonElement json) {
        if (json instanceof JsonObject object) {
            JsonObject sorted = new JsonObject();
            object.keySet().stream()
                    .sorted(Comparator.comparingInt((String key) -> key.equals("type") ? 0 : key.equals("parent") ? 1 : 2)
                            .thenComparing(Comparator.naturalOrder()))
                    .forEach(key -> sorted.add(key, sortKeys(object.get(key))));
            return sorted;
        }
        if (json instanceof JsonArray array) {
            JsonArray sorted = new JsonArray();
            array.forEach(element -> sorted.add(sortKeys(element)));
            return sorted;
        }
        return json;
    }
}
