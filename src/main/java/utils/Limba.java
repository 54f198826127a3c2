/*
 * Thin accessors over Main.i's configuration. Booleans fall back to true, and every string getter
 * goes through getMessage, which hands the raw value to Utile.replace.
 */
package utils;

import flameanticheat.Main;

/**
 * Reads settings and messages from the plug-in's config.yml.
 */
public class Limba {

    /**
     * The switch at that path; a missing key counts as on.
     */
    public static boolean getConfig(String line) {
        return Main.i.getConfig().getBoolean(line, true);
    }

    public static String getMessage(String line) {
        // A missing key, or a path that names a section, makes getString return null, and that
        // null is passed to Utile.replace unchanged.
        return Utile.replace(Main.i.getConfig().getString(line));
    }

    /**
     * getVLs, getKickMessage and getNewMessage return exactly what getMessage returns for the same
     * path.
     */
    public static String getVLs(String line) {
        return getMessage(line);
    }

    public static String getKickMessage(String line) {
        return getMessage(line);
    }

    public static String getNewMessage(String line) {
        return getMessage(line);
    }
}
