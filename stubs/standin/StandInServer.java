// Stand-in for a Minecraft server (none can be had here): it loads the plug-in named by plugin.yml,
// gives it the data folder plugins/NAME/, enables it, then reads input lines that join players,
// set blocks and move players, and hands each event to the plug-in's registered handlers.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs text commands: join NAME [op] sets the op flag and fires a join, block X Y Z MATERIAL sets
 * a block, and move NAME then two x y z yaw groups then flags sets the player's state, places it
 * at the first point, fires a move and teleports it to whatever destination handlers leave.
 */
public class StandInServer {
    private static final List<String> FLAGS =
            Arrays.asList("ground", "sprint", "flying", "creative", "dead", "vehicle", "speed");

    private final Server server;
    private final PrintStream out;
    private final File pluginsFolder;

    public StandInServer(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        this.server = new Server(out);
        Bukkit.setServer(server);
    }

    public Server getServer() {
        return server;
    }

    /** Creates the plugin.yml's main class, gives it its data folder and enables it. */
    public JavaPlugin load() throws ReflectiveOperationException, IOException {
        Map<?, ?> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsFolder, name));
        plugin.onEnable();
        out.println("Enabled " + name + " " + description.get("version"));
        return plugin;
    }

    /** Runs one input line; a line it cannot read is reported on one line and skipped. */
    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].equals("join") && (w.length == 2 || w.length == 3 && w[2].equals("op"))) {
                Player p = server.getOrAddPlayer(w[1]);
                p.setOp(w.length == 3);
                server.getPluginManager().callEvent(new PlayerJoinEvent(p));
            } else if (w[0].equals("block") && w.length == 5) {
                server.getWorld().getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]))
                        .setType(Material.valueOf(w[4]));
            } else if (w[0].equals("move") && w.length >= 10) {
                move(w);
            } else if (!w[0].isEmpty()) {
                out.println("cannot read: " + line);
            }
        } catch (IllegalArgumentException e) {
            out.println("cannot read: " + line + " (" + e.getMessage() + ")");
        } catch (IllegalStateException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private void move(String[] w) {
        Player p = server.getPlayerExact(w[1]);
        if (p == null) {
            throw new IllegalArgumentException(w[1] + " is not online");
        }
        List<String> flags = Arrays.asList(w).subList(10, w.length);
        for (String flag : flags) {
            if (!FLAGS.contains(flag)) {
                throw new IllegalArgumentException("unknown flag " + flag);
            }
        }
        Location from = location(w, 2);
        p.setState(flags);
        p.teleport(from);
        PlayerMoveEvent event = new PlayerMoveEvent(p, from, location(w, 6));
        server.getPluginManager().callEvent(event);
        Location to = event.getTo();
        p.teleport(to);
        out.println(p.getName() + " at " + to.getX() + " " + to.getY() + " " + to.getZ());
    }

    /**
     * Pitch is always 0; only yaw is read.
     */
    private Location location(String[] w, int at) {
        return new Location(server.getWorld(), Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]),
                Double.parseDouble(w[at + 2]), Float.parseFloat(w[at + 3]), 0);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer standIn = new StandInServer(new File("plugins"), out);
        standIn.load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            standIn.handle(line);
        }
    }
}
