// Stand-in for the Bukkit API (no registry serves it): the server's state, one world and its players.
package org.bukkit;

import java.io.PrintStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * A class with one world, unlike Bukkit's Server interface, whose getWorld takes a name or id.
 */
public class Server {
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public Server(PrintStream out) {
        this.out = out;
        this.console = new ConsoleCommandSender(out);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /** The online player of that name, created when it is not online yet. */
    public Player getOrAddPlayer(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0, 0, 0, 0, 0), out));
    }

    public Player getPlayerExact(String name) {
        // A case-sensitive map lookup, whereas Bukkit's getPlayerExact ignores case.
        return players.get(name);
    }

    /** The stand-in runs no commands: it prints the line that the console was told to run. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        out.println("command: " + commandLine);
        return true;
    }
}
