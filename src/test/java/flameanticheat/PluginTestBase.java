/*
 * Shared harness. Before each test it builds a new test server over the temporary plugins folder
 * and sends all output into a byte buffer. run feeds lines to the server and drains the buffer,
 * and small helpers build alert text and move lines. Only run resets the buffer, so the first run
 * call in a test also returns whatever loading printed.
 */
package flameanticheat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server on a temporary plugins folder, which loads and enables the plug-in
 * through plugin.yml, and reads what it prints.
 */
abstract class PluginTestBase {

    @TempDir
    Path dir;

    StandInServer standIn;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    @BeforeEach
    void startServer() throws Exception {
        standIn = new StandInServer(dir.resolve("plugins").toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        standIn.load();
    }

    /** Feeds the lines to the server and returns what it printed since the last call. */
    List<String> run(String... lines) {
        for (String line : lines) {
            standIn.handle(line);
        }
        String printed = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        // An empty buffer gives an empty list, because splitting an empty string would yield one
        // empty element.
        return printed.isEmpty() ? List.of() : Arrays.asList(printed.split("\n"));
    }

    Player player(String name) {
        return standIn.getServer().getPlayerExact(name);
    }

    static String alert(String name, String hack, char type, int count) {
        // Must equal the configured Flag-Cheat message followed by the hack, type letter and
        // printed count, character for character.
        return "§8[§cSecurity§8] §c" + name + " §7failed §c" + hack + " Type §7[§c" + type + "§7] (x" + count + ")";
    }

    /** NAME moves from 0 0 0 straight up (or down) to Y, with the flags given. */
    static String up(String name, double y, String flags) {
        // A space is always added before flags, so with no flags the line ends in a space.
        return "move " + name + " 0 0 0 0 0 " + y + " 0 0 " + flags;
    }

    /**
     * The destination Y of a move from 0 whose one-ulp nudge toward an unchanged yaw, as AntiKnockback
     * and the K, L, M types compute it, gives exactly the value.
     */
    static double nudgedTo(double value) {
        // A positive value gives a move down to just below its negative, and a negative value
        // gives a move up, always one ulp further from zero than the value. The check's own
        // one-ulp nudge then lands exactly on the value.
        return -(value < 0 ? Math.nextDown(value) : Math.nextUp(value));
    }
}
