// Stand-in for the Bukkit API (no registry serves it): a plug-in with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Server and data folder stay null until init runs, so getConfig and saveDefaultConfig must follow
 * it.
 */
public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** Stand-in only: what a server hands a plug-in that it loads. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    /** Copies the plug-in's own config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            File file = new File(dataFolder, "config.yml");
            try {
                if (file.exists()) {
                    // Unlike Bukkit, the bundled config.yml is not added as defaults.
                    config.load(file);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
