// Stand-in for Minecraft: a server with a folder, levels and players. Start loads the mod's server
// configs and fills the enchantment registry from the data-pack files shipped with the mod.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Path serverDirectory;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Map<UUID, ServerPlayer> players = new HashMap<>();
    private final List<Runnable> pendingWork = new ArrayList<>();

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory;
    }

    public void start() throws IOException {
        ModContainer mod = ModLoader.getLoadedMod();
        ModConfigSpec serverConfig = mod.getConfigs().get(ModConfig.Type.SERVER);
        if (serverConfig != null) {
            serverConfig.load(serverDirectory.resolve("serverconfig").resolve(mod.getModId() + "-server.toml"));
        }
        Registry<Enchantment> enchantments = registryAccess.add(new Registry<>(Registries.ENCHANTMENT));
        // Reads only the mod's own data folder, not the other data packs Minecraft loads.
        Path dataFolder = ModLoader.getModRoot().resolve("data");
        if (Files.isDirectory(dataFolder)) {
            try (Stream<Path> files = Files.walk(dataFolder)) {
                // data/<namespace>/enchantment/<path>.json
                for (Path file : files.map(dataFolder::relativize).filter(path -> path.getNameCount() == 3 && path.getName(1).toString().equals("enchantment")).sorted().toList()) {
                    String namespace = file.getName(0).toString();
                    String path = file.getFileName().toString().replace(".json", "");
                    try (Reader reader = Files.newBufferedReader(dataFolder.resolve(file))) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(namespace, path)), Enchantment.fromJson(json));
                    }
                }
            }
        }
        levels.add(new ServerLevel(registryAccess));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return levels.getFirst();
    }

    /** Another dimension, for players to move to. */
    public ServerLevel createLevel() {
        ServerLevel level = new ServerLevel(registryAccess);
        levels.add(level);
        return level;
    }

    public ServerPlayer placeNewPlayer(UUID uuid) {
        // No PlayerLoggedInEvent is posted here, though NeoForge posts one when a player joins.
        ServerPlayer player = new ServerPlayer(overworld(), uuid);
        overworld().addFreshEntity(player);
        players.put(uuid, player);
        return player;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    /** Runs the work on the server thread before its next tick. */
    public void execute(Runnable work) {
        pendingWork.add(work);
    }

    public void tickServer() {
        List<Runnable> work = List.copyOf(pendingWork);
        pendingWork.clear();
        work.forEach(Runnable::run);
        levels.forEach(ServerLevel::tick);
    }

    public void disconnect(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.level().removeEntity(player);
        players.remove(player.getUUID());
    }

    public void changeDimension(ServerPlayer player, ServerLevel destination) {
        player.level().removeEntity(player);
        destination.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    public void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        // Unloads every config type here, where NeoForge unloads only server configs when the
        // server stops.
        ModLoader.getLoadedMod().getConfigs().values().forEach(ModConfigSpec::unload);
    }
}
