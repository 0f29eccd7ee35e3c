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

    /** Writes maps, lists or JSON with "type" and "parent" first and other keys sorted, so reruns match. */
    static void saveStable(CachedOutput output, Object json, Path path) {
        // Writes at once and throws on an IO failure, where Minecraft's saveStable returns a
        // future and logs the failure.
        try {
            output.writeIfNeeded(path, (GSON.toJson(sorted(GSON.toJsonTree(json))) + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static JsonElement sorted(JsonElement json) {
        if (json instanceof JsonArray array) {
            JsonArray copy = new JsonArray();
            array.forEach(element -> copy.add(sorted(element)));
            return copy;
        }
        if (!(json instanceof JsonObject object)) {
            return json;
        }
        JsonObject copy = new JsonObject();
        object.keySet().stream()
                .sorted(Comparator.comparing((String key) -> !key.equals("type")).thenComparing(key -> !key.equals("parent"))
                        .thenComparing(Comparator.naturalOrder()))
                .forEach(key -> copy.add(key, sorted(object.get(key))));
        return copy;
    }
}
