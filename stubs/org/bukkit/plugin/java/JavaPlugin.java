// Stand-in for the Bukkit API: a plug-in as the server loads it, described by the plugin.yml on the class path.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final String name = (String) description().get("name");
    private final Path configFile = Path.of("plugins", name, "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        ((Map<?, ?>) description().get("commands")).keySet().forEach(command -> commands.put((String) command, new Command()));
    }

    public static Map<String, Object> description() {
        return new Yaml().load(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml"));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void saveDefaultConfig() {
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(configFile.getParent());
            if (Files.notExists(configFile)) {
                Files.copy(defaults, configFile);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the file once and throws UncheckedIOException if it is missing, while Bukkit gives an
     * empty configuration backed by the bundled config.yml as defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader reader = Files.newBufferedReader(configFile)) {
                config = new FileConfiguration(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
