/*
 * Static helpers: saving a configuration to a file, returning the plugin instance held in Main.i,
 * passing message, VL, kick and config lookups to Limba, and converting & colour codes to §.
 */
package utils;

import flameanticheat.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class Utile {
    /**
     * Failures are only printed, so callers never learn whether the file was written.
     */
    public static void save(File f, FileConfiguration cfg) {
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static Main getInstance() {
        return Main.i;
    }

    public static String getMessage(String line) {
        return Limba.getMessage(line);
    }

    public static String getVLs(String line) {
        return Limba.getVLs(line);
    }

    public static String getKickMessage(String line) {
        return Limba.getKickMessage(line);
    }

    public static String getNewMessage(String line) {
        return Limba.getNewMessage(line);
    }

    /**
     * For example, "&cHi" becomes "§cHi".
     */
    public static String replace(String line) {
        return line.replace("&", "§");
    }

    public static boolean getConfig(String line, Boolean b) {
        return Limba.getConfig(line);
    }
}
