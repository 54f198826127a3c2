/*
 * Tests the conditions around the checks, using the same test server. It covers which player
 * states and nearby blocks suppress flags, how AirJump and Fly types J and N count consecutive
 * moves away from the ground for each player, and how the watch lists gate flagging. It also
 * probes UtilMath and UtilBlock directly against placed blocks. Block lines place a material at
 * block coordinates before any moves.
 */
package flameanticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import utils.UtilBlock;
import utils.UtilMath;

/** The rules that the checks rest on: exemptions, ground history, membership, ground and blocks. */
class RulesTest extends PluginTestBase {

    /**
     * The exact rise that flags Fly type A on its own.
     */
    private static final String FLY_A = up("Alex", 0.30000001192092896, "");

    @Test
    void playerStatesAreExempt() {
        // Ice under X blocks 0 and 1 makes the horizontal moves below an IceSpeed case, so they
        // show that the vehicle and speed flags suppress it.
        run("join Alex", "block 0 -1 0 ICE", "block 1 -1 0 ICE");
        for (String flag : List.of("creative", "flying", "dead")) {
            // Creative, flying and dead each let the Fly A rise through with no alert and no
            // pull-back.
            assertEquals(List.of("Alex at 0.0 0.30000001192092896 0.0"), run(up("Alex", 0.30000001192092896, flag)), flag);
        }
        for (String flag : List.of("vehicle", "speed")) {
            assertEquals(List.of("Alex at 0.9 0.0 0.5"), run("move Alex 0.1 0 0.5 0 0.9 0 0.5 0 ground " + flag), flag);
        }
        // Speed type A and Fly type N skip the Speed effect too.
        assertEquals(List.of("Alex at 0.0 0.4050000011920929 0.0"), run(up("Alex", 0.4050000011920929, "speed")));
        // A 0.3 ground move at x 10 with no ice would flag Fly type N without the speed flag.
        assertEquals(List.of("Alex at 10.3 0.0 10.0"), run("move Alex 10 0 10 0 10.3 0 10 0 ground speed"));
    }

    @Test
    void blocksAroundThePlayerAreExempt() {
        run("join Alex");
        String[][] cases = {
            {"OAK_STAIRS", "1 1 -1"}, {"OAK_SLAB", "-1 0 1"}, {"CRIMSON_NYLIUM", "1 0 -1"},
        };
        // Each case gets its own X column (10, 20, 30), so earlier blocks cannot reach it. The
        // block sits at the given offset inside the cube around the feet; for example, OAK_STAIRS
        // goes at 11 1 -1.
        int x = 0;
        for (String[] c : cases) {
            x += 10;
            String[] at = c[1].split(" ");
            run("block " + (x + Integer.parseInt(at[0])) + " " + at[1] + " " + at[2] + " " + c[0]);
            // AirJump and Fly types J and N skip these blocks.
            assertEquals(List.of("Alex at " + x + ".0 0.41999998688697815 0.0"),
                    run("move Alex " + x + " 0 0 0 " + x + " 0.41999998688697815 0 0"), c[0]);
            // A 0.7 ground move beside the block is also allowed.
            assertEquals(List.of("Alex at " + (x + 0.7) + " 0.0 0.0"),
                    run("move Alex " + x + " 0 0 0 " + (x + 0.7) + " 0 0 0 ground"), c[0]);
        }
        // Ladder, vine and water sit at y 0 of their columns, where the moves start.
        run("block 100 0 0 LADDER", "block 200 0 0 VINE", "block 300 0 0 WATER");
        assertEquals(List.of("Alex at 100.0 0.15000000596046448 0.0"), run("move Alex 100 0 0 0 100 0.15000000596046448 0 0"));
        assertEquals(List.of("Alex at 200.0 0.15000000596046448 0.0"), run("move Alex 200 0 0 0 200 0.15000000596046448 0 0"));
        assertEquals(List.of("Alex at 300.0 0.30000001192092896 0.0"), run("move Alex 300 0 0 0 300 0.30000001192092896 0 0"));
    }

    @Test
    void airJumpNeedsThreeMovesOffTheGround() {
        run("join Alex", "block 0 -1 0 STONE");
        String jump = "move Alex 10 0 10 0 10 0.41999998688697815 10 0";
        // The first jump starts from stone and passes. After it, every jump at 10 0 10 is over
        // air, and the third in a row flags.
        assertEquals(List.of("Alex at 0.0 0.41999998688697815 0.0"), run(up("Alex", 0.41999998688697815, "")));
        assertEquals(List.of("Alex at 10.0 0.41999998688697815 10.0"), run(jump));
        assertEquals(List.of("Alex at 10.0 0.41999998688697815 10.0"), run(jump));
        assertEquals(List.of(alert("Alex", "AirJump", 'A', 0), "Alex at 10.0 0.0 10.0"), run(jump));
        // Another player's move on the ground is not part of Alex's history.
        assertEquals(List.of("Bob at 0.0 0.0 0.0"), run("join Bob", "move Bob 0 0 0 0 0 0 0 0 ground"));
        // Bob's ground move does not reset Alex's history, so Alex's next jump flags again, at x1.
        assertEquals(List.of(alert("Alex", "AirJump", 'A', 1), "Alex at 10.0 0.0 10.0"), run(jump));
    }

    @Test
    void flyJAndNNeedThreeMovesOffTheGroundEach() {
        run("join Alex", "join Bob", "block 0 -1 0 STONE");
        String air = "move Alex 10 0 10 0 10.7 0 10 0 ground";
        // Starts Alex's histories with a move on the stone at 0 0 0 before the moves at 10 0 10,
        // where there is no block.
        assertEquals(List.of("Alex at 0.0 0.0 0.0"), run("move Alex 0 0 0 0 0 0 0 0 ground"));
        // Types J and N both run on each move, and each shifts its own history once.
        assertEquals(List.of("Alex at 10.7 0.0 10.0"), run(air));
        assertEquals(List.of("Alex at 10.7 0.0 10.0"), run(air));
        assertEquals(List.of(alert("Alex", "Fly", 'J', 0), "Alex at 10.0 0.0 10.0"), run(air));
        // Another player's move on the ground is not part of Alex's history; type N skips the
        // Speed effect, so type J flags, and a move too short for type J meets type N.
        assertEquals(List.of("Bob at 0.0 0.0 0.0"), run("move Bob 0 0 0 0 0 0 0 0 ground"));
        assertEquals(List.of(alert("Alex", "Fly", 'J', 1), "Alex at 10.0 0.0 10.0"), run(air + " speed"));
        assertEquals(List.of(alert("Alex", "Fly", 'N', 2), "Alex at 10.0 0.0 10.0"), run("move Alex 10 0 10 0 10.3 0 10 0 ground"));
    }

    @Test
    void iceSpeedLimitIsLowerWhenNotSprinting() {
        run("join Alex", "block 0 -1 0 ICE", "block 1 -1 0 ICE");
        // A 0.6 step along X on ice passes with sprint but flags without it, and 0.8 flags even
        // with sprint. So the sprint limit lies between 0.6 and 0.8, and the walking limit is
        // below 0.6.
        assertEquals(List.of("Alex at 0.7 0.0 0.5"), run("move Alex 0.1 0 0.5 0 0.7 0 0.5 0 ground sprint"));
        assertEquals(List.of(alert("Alex", "IceSpeed", 'A', 0), "Alex at 0.1 0.0 0.5"), run("move Alex 0.1 0 0.5 0 0.7 0 0.5 0 ground"));
        assertEquals(List.of(alert("Alex", "IceSpeed", 'A', 1), "Alex at 0.1 0.0 0.5"), run("move Alex 0.1 0 0.5 0 0.9 0 0.5 0 ground sprint"));
        // Off the ground, or with no ice under the feet, nothing is flagged.
        assertEquals(List.of("Alex at 0.9 0.0 0.5"), run("move Alex 0.1 0 0.5 0 0.9 0 0.5 0"));
        assertEquals(List.of("Alex at 0.9 1.0 0.5"), run("move Alex 0.1 1 0.5 0 0.9 1 0.5 0 ground"));
    }

    @Test
    void onlyWatchedPlayersAreFlagged() {
        run("join Alex");
        Player p = player("Alex");
        // Leaving fly stops only Fly A. Leaving options stops every check, shown here with the
        // Criticals B rise.
        Main.fly.remove(p);
        assertEquals(List.of("Alex at 0.0 0.30000001192092896 0.0"), run(FLY_A));
        Main.options.remove(p);
        assertEquals(List.of("Alex at 0.0 0.20000000000000284 0.0"), run(up("Alex", 0.20000000000000284, "")));
    }

    @Test
    void groundIsSoughtHalfABlockDownWithinReach() {
        World world = standIn.getServer().getWorld();
        // Stone at block 1 -1 0. Probes at y 0 look half a block down to y -0.5, which is block
        // -1.
        run("block 1 -1 0 STONE");
        // 0.7 + 0.3 is 1.0, which floors to block 1, while 0.69 + 0.3 is 0.99, block 0. At y 0.49
        // the probe is at -0.01, block -1; at y 0.5 it is exactly 0, block 0.
        assertTrue(UtilMath.isNearGround(new Location(world, 0.7, 0, 0.5, 0, 0)));
        assertFalse(UtilMath.isNearGround(new Location(world, 0.69, 0, 0.5, 0, 0)));
        assertTrue(UtilMath.isNearGround(new Location(world, 1.29, 0.49, 0.5, 0, 0)));
        assertFalse(UtilMath.isNearGround(new Location(world, 1.29, 0.5, 0.5, 0, 0)));
        // With reach 1, x 0 samples 1.0 and x 2.5 samples 1.5, both in block 1, while -0.01
        // reaches only 0.99. At z -1.01 the samples lie in z blocks -3 to -1, missing the stone at
        // z 0.
        assertTrue(UtilMath.isNearGround2(new Location(world, 0.0, 0, 0.5, 0, 0)));
        assertTrue(UtilMath.isNearGround2(new Location(world, 2.5, 0, 0.5, 0, 0)));
        assertFalse(UtilMath.isNearGround2(new Location(world, -0.01, 0, 0.5, 0, 0)));
        assertFalse(UtilMath.isNearGround2(new Location(world, 1.5, 0, -1.01, 0, 0)));
        assertEquals(5.0, UtilMath.playerMoveVec(new Location(world, 0, 0, 0, 0, 0).toVector(), new Location(world, 3, 0, 4, 0, 0).toVector()));
    }

    @Test
    void blocksAreFoundAroundTheFeet() {
        run("join Alex", "block 2 1 1 OAK_STAIRS", "block 2 -1 -1 OAK_SLAB", "block 0 -1 0 PACKED_ICE", "block 0 0 5 LADDER", "block 0 0 9 VINE", "block 0 -1 9 WATER");
        Player p = player("Alex");
        World world = standIn.getServer().getWorld();
        // At 1.5 0.5 0.5 the feet block is 1 0 0, so the stairs at 2 1 1 and the slab at 2 -1 -1
        // are corners of its cube.
        p.teleport(new Location(world, 1.5, 0.5, 0.5, 0, 0));
        assertTrue(UtilBlock.isNearStair(p));
        assertTrue(UtilBlock.isNearSlab(p));
        assertFalse(UtilBlock.isNearCrimson(p));
        // At 0.5 0.5 0.5 the feet block is 0 0 0. Blocks at x 2 are out of reach, and the packed
        // ice directly below counts.
        p.teleport(new Location(world, 0.5, 0.5, 0.5, 0, 0));
        assertFalse(UtilBlock.isNearStair(p));
        assertFalse(UtilBlock.isNearSlab(p));
        assertTrue(UtilBlock.isOnIce(p));
        // At y -0.5 the feet block is the ice itself, and the block below it is air.
        p.teleport(new Location(world, 0.5, -0.5, 0.5, 0, 0));
        assertFalse(UtilBlock.isOnIce(p));
        p.teleport(new Location(world, 0.5, 0.5, 5.5, 0, 0));
        assertTrue(UtilBlock.isOnLadder(p));
        assertFalse(UtilBlock.isOnVine(p));
        p.teleport(new Location(world, 0.5, 0.5, 9.5, 0, 0));
        assertTrue(UtilBlock.isOnVine(p));
        assertFalse(UtilBlock.isSwimming(p));
        // Water at 0 -1 9 holds the feet only at y -0.5; at y 0.5 the feet block is the vine.
        p.teleport(new Location(world, 0.5, -0.5, 9.5, 0, 0));
        assertTrue(UtilBlock.isSwimming(p));
    }
}
