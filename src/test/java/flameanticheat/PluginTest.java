/*
 * End-to-end tests. Each test feeds text lines such as join, block and move to the test server
 * through run, then compares every printed line: alerts on the console, the copy an op receives
 * prefixed with their name, dispatched commands, and the player's final position. A move line
 * gives the start x y z and yaw, the destination x y z and yaw, then flags. The final position
 * shows whether a check pulled the player back to the start. Exact doubles select one check type
 * at a time, so changing a threshold in a check means changing the matching number here.
 */
package flameanticheat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import utils.Utile;
import utils.ViolationManager;

/** One test for each thing the plug-in does, through the plug-in as the stand-in server loads it. */
class PluginTest extends PluginTestBase {

    @Test
    void startWritesTheConfigAndRegistersTheChecks() throws Exception {
        // With no lines, run returns only what loading printed, which is the enable line. The
        // written config.yml must then match the bundled resource byte for byte.
        assertEquals(List.of("Enabled Security 1.0"), run());
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(dir.resolve("plugins/Security/config.yml")));
        }
        // In doubles, 64.2 - 64 is 0.20000000000000284, the same rise that triggers Criticals type
        // B from 0. Steve joins with op, so he receives the copy. The last line shows the player
        // pulled back to 64.0.
        String alert = alert("Steve", "Criticals", 'B', 0);
        assertEquals(List.of(alert, "[Steve] " + alert, "Steve at 0.0 64.0 0.0"),
                run("join Steve op", "block 0 63 0 STONE", "move Steve 0 64 0 0 0 64.2 0 0"));
    }

    @Test
    void aJoiningPlayerIsWatchedWithACountOfZero() {
        run("join Alex");
        Player p = player("Alex");
        for (List<Player> list : List.of(Main.options, Main.airjump, Main.back, Main.speed, Main.criticals, Main.fly)) {
            assertTrue(list.contains(p));
        }
        assertEquals(0, ViolationManager.getViolations(p));
    }

    @Test
    void airJumpAlertsConsoleAndOpsAndPullsBack() {
        run("join Steve op", "join Alex");
        String alert = alert("Alex", "AirJump", 'A', 0);
        // The alert prints the count read before the check adds the flag, so it shows x0 while the
        // stored count is 1 afterwards. The last line shows Alex back at the start rather than at
        // 0.42.
        assertEquals(List.of(alert, "[Steve] " + alert, "Alex at 0.0 0.0 0.0"), run(up("Alex", 0.41999998688697815, "")));
        assertEquals(1, ViolationManager.getViolations(player("Alex")));
    }

    @Test
    void antiKnockbackFlagsTypesAAndBWithoutPullingBack() {
        run("join Alex");
        // nudgedTo picks a destination whose computed delta lands exactly on the threshold. The
        // last line keeps the destination Y, so AntiKnockback counts the flag without moving the
        // player.
        double a = nudgedTo(-0.03600000000000136);
        assertEquals(List.of(alert("Alex", "AntiKnockback", 'A', 0), "Alex at 0.0 " + a + " 0.0"), run(up("Alex", a, "")));
        double b = nudgedTo(0.15004374766191117);
        // The alert shows x1 because the type A flag is still counted.
        assertEquals(List.of(alert("Alex", "AntiKnockback", 'B', 1), "Alex at 0.0 " + b + " 0.0"), run(up("Alex", b, "")));
        assertEquals(2, ViolationManager.getViolations(player("Alex")));
    }

    @Test
    void speedFlagsEachType() {
        run("join Alex");
        // Each move rises straight up from 0 by an exact height, except H, which moves 0.427 along
        // X at the same height. K, L and M use nudgedTo for the same reason AntiKnockback does.
        String[][] moves = {
            {"A", up("Alex", 0.4050000011920929, "")},
            {"B", up("Alex", 0.07742000150680894, "")},
            {"C", up("Alex", 0.20363089402954415, "")},
            {"D", up("Alex", 0.32046000623702753, "")},
            {"E", up("Alex", 0.3994, "")},
            {"F", up("Alex", 0.41999979999999937, "")},
            {"G", up("Alex", 0.41500000000000625, "")},
            {"H", "move Alex 0 0 0 0 0.4273552979480115 0 0 0"},
            {"J", up("Alex", 0.021599998474115978, "")},
            {"K", up("Alex", nudgedTo(-0.40000000000000563), "")},
            {"L", up("Alex", nudgedTo(-0.819399986886978), "")},
            {"M", up("Alex", nudgedTo(-0.34300000000000347), "")},
        };
        assertEachTypeFlags("Speed", moves);
    }

    /** Each move flags its type with a count of 0 and pulls Alex back to 0 0 0. */
    private void assertEachTypeFlags(String hack, String[][] moves) {
        for (String[] move : moves) {
            // The checks run their punishments after flagging, so the count starts at 0 for each
            // type.
            ViolationManager.clearViolations();
            // The third argument names the type in a failure message.
            assertEquals(List.of(alert("Alex", hack, move[0].charAt(0), 0), "Alex at 0.0 0.0 0.0"), run(move[1]), move[0]);
        }
    }

    @Test
    void iceSpeedFlagsAFastMoveOnIce() {
        run("join Alex", "block 0 63 0 ICE", "block 1 63 0 ICE");
        // Ice at y 63 under X blocks 0 and 1 keeps the feet over ice for the whole move. The 0.8
        // step along X, on the ground and without sprint, flags, and the player is pulled back to
        // x 0.1.
        assertEquals(List.of(alert("Alex", "IceSpeed", 'A', 0), "Alex at 0.1 64.0 0.5"), run("move Alex 0.1 64 0.5 0 0.9 64 0.5 0 ground"));
    }

    @Test
    void criticalsFlagsTypesAAndB() {
        run("join Alex");
        // Type A is a rise of 0.0626 and type B a rise of 0.2. The second alert shows x1 because
        // the first flag stays counted.
        assertEquals(List.of(alert("Alex", "Criticals", 'A', 0), "Alex at 0.0 0.0 0.0"), run(up("Alex", 0.06260000000000332, "")));
        assertEquals(List.of(alert("Alex", "Criticals", 'B', 1), "Alex at 0.0 0.0 0.0"), run(up("Alex", 0.20000000000000284, "")));
    }

    @Test
    void flyFlagsEachType() {
        run("join Alex");
        // Every type uses a distinct exact value. J and N are horizontal ground moves told apart
        // by distance and by the speed flag, and K is a short horizontal move.
        String[][] moves = {
            {"A", up("Alex", 0.30000001192092896, "")},
            {"B", up("Alex", 0.2500000000000142, "")},
            {"C", up("Alex", 0.030000000000001137, "")},
            {"D", up("Alex", 93.9, "")},
            {"E", up("Alex", 0.2990000000000066, "")},
            {"F", up("Alex", 1.8816000366210943, "")},
            {"G", up("Alex", 0.06857661295958906, "")},
            {"H", up("Alex", 0.15000000596046448, "")},
            {"I", up("Alex", 1.000000082740371E-8, "")},
            // Type N skips the Speed effect and type J does not.
            {"J", "move Alex 0 0 0 0 0.7 0 0 0 ground speed"},
            {"K", "move Alex 0 0 0 0 0.01223691150448758 0 0 0"},
            {"L", up("Alex", nudgedTo(-0.15999999642372129), "")},
            {"M", up("Alex", nudgedTo(-0.09000000357627867), "")},
            {"N", "move Alex 0 0 0 0 0.3 0 0 0 ground"},
        };
        assertEachTypeFlags("Fly", moves);
    }

    @Test
    void aTypeSwitchedOffNoLongerFlagsAfterTheNextStart() throws Exception {
        // run() with no lines throws away the first start's enable line. The config is then
        // edited, and calling startServer again reloads it, so the assert sees only the second
        // start's output.
        run();
        Path config = dir.resolve("plugins/Security/config.yml");
        String text = Files.readString(config);
        // String.replace leaves the text unchanged if the bundled layout differs. In that case
        // type B stays on, and the assert fails on an unexpected alert.
        Files.writeString(config, text.replace("Criticals:\n  TypeA: true\n  TypeB: true", "Criticals:\n  TypeA: true\n  TypeB: false"));
        startServer();
        assertEquals(List.of("Enabled Security 1.0", "Alex at 0.0 64.2 0.0"), run("join Alex", "move Alex 0 64 0 0 0 64.2 0 0"));
    }

    @Test
    void punishmentsRunAtExactlyTheirCount() {
        run("join Alex");
        Player p = player("Alex");
        // From the 0 set at join this reads back as 4, so the alert shows x4 and the flag brings
        // the count to 5.
        ViolationManager.setViolations(p, 4);
        String fly = up("Alex", 0.30000001192092896, "");
        // The kick command runs when the count reaches 5. The next flag, at 5 going to 6, runs
        // nothing, so punishment fires at exactly that count.
        assertEquals(List.of(alert("Alex", "Fly", 'A', 4), "command: kick Alex Fly (5 violations)", "Alex at 0.0 0.0 0.0"), run(fly));
        assertEquals(List.of(alert("Alex", "Fly", 'A', 5), "Alex at 0.0 0.0 0.0"), run(fly));
        // Each check runs them for the player it flags, after raising the count.
        String[][] moves = {
            {"Speed", "B", up("Alex", 0.07742000150680894, ""), "command: kick Alex Speed (5 violations)"},
            {"Criticals", "A", up("Alex", 0.06260000000000332, ""), "command: kick Alex Criticals (5 violations)"},
            {"Criticals", "B", up("Alex", 0.20000000000000284, ""), "command: kick Alex Criticals (5 violations)"},
            {"AirJump", "A", up("Alex", 0.41999998688697815, ""), "§cAlex §7has 5 AirJump violations"},
        };
        // Each row starts from a cleared map and a count of 4. AirJump's action at 5 is a single
        // console line, not a command.
        for (String[] move : moves) {
            ViolationManager.clearViolations();
            ViolationManager.setViolations(p, 4);
            assertEquals(List.of(alert("Alex", move[0], move[1].charAt(0), 4), move[3], "Alex at 0.0 0.0 0.0"), run(move[2]), move[0] + move[1]);
        }
    }

    @Test
    void violationManagerCounts() {
        run("join Steve", "join Alex");
        Player steve = player("Steve"), alex = player("Alex");
        // addViolation returns the count from before it adds.
        assertEquals(0, ViolationManager.addViolation(steve));
        assertEquals(1, ViolationManager.getViolations(steve));
        // After a count of 1, setting 3 reads back as 4.
        ViolationManager.setViolations(steve, 3);
        assertEquals(4, ViolationManager.getViolations(steve));
        // removeViolation(1) lowers every player's count by one: Steve goes from 4 to 3 and Alex
        // from 0 to -1.
        ViolationManager.removeViolation(1);
        assertEquals(3, ViolationManager.getViolations(steve));
        assertEquals(-1, ViolationManager.getViolations(alex));
        // Clearing leaves both players at 0, not absent.
        ViolationManager.clearViolations();
        assertEquals(0, ViolationManager.getViolations(steve));
        assertEquals(0, ViolationManager.getViolations(alex));
    }

    @Test
    void utileReadsAndSavesTheConfig() throws Exception {
        assertSame(Main.i, Utile.getInstance());
        // replace turns & colour codes into §, as the next asserts show, so the expected message
        // already contains § marks.
        assertEquals("§8[§cSecurity§8] §c<player> §7failed §c", Utile.getMessage("Flag-Cheat"));
        assertEquals("kick <player> Fly (5 violations)", Utile.getVLs("Fly.VLs.5"));
        assertEquals("§aHi §lthere", Utile.replace("&aHi &lthere"));
        assertTrue(Utile.getConfig("Fly.TypeA", false));
        // A missing key counts as on, whatever the caller passes.
        assertTrue(Utile.getConfig("Fly.TypeZ", false));
        File copy = dir.resolve("copy.yml").toFile();
        // The live config is written to another file and read back with a fresh FileConfiguration,
        // which checks that nested VLs keys and booleans survive the round trip.
        Utile.save(copy, Main.i.getConfig());
        FileConfiguration saved = new FileConfiguration();
        saved.load(copy);
        assertEquals("kick <player> Speed (15 violations)", saved.getString("Speed.VLs.15"));
        assertTrue(saved.getBoolean("Criticals.TypeB", false));
    }
}
