/*
 * Each test runs the console with Steve opped. save puts stone at 0 0 0 and glass at 1 1 1, then
 * saves the box between 1 1 1 and 0 0 0 as 'arena' before the test's own lines. Block lines set or
 * read a block, and the tests check restored types, error replies and tab lists in the output. The
 * last test restores in a second run on the same directory.
 */
package org.zallenex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** /rsave, /restmap, /rcd, their tab completion and saved maps across a restart, through the console. */
class MapResetTest {
    @TempDir
    File dir;

    private String run(String... lines) throws Exception {
        return Console.run(dir, lines);
    }

    private String save(String... lines) throws Exception {
        String[] all = new String[lines.length + 5];
        // The corners are given high first, so the save has to order them per axis.
        System.arraycopy(new String[] {"join Steve", "op Steve", "block 0 0 0 stone", "block 1 1 1 glass",
            "Steve /rsave 1 1 1 0 0 0 arena"}, 0, all, 0, 5);
        System.arraycopy(lines, 0, all, 5, lines.length);
        return run(all);
    }

    @Test
    void saveCountsTheBoxAndRefusesBadCoordinates() throws Exception {
        // An x among the coordinates of /resetmapsave is rejected, and too few arguments give the
        // usage.
        String out = save("Steve /resetmapsave 0 0 x 1 1 1 a", "Steve /rsave 0 0 0 1 1");
        // The 2×2×2 box counts 8 blocks, air included.
        assertTrue(out.contains("[Steve] §6Blocks Saved: §f8"), out);
        assertTrue(out.contains("[Steve] §cInvalid coordinates. Use numbers only."), out);
        assertTrue(out.contains("[Steve] §cUsage: /rsave"), out);
    }

    @Test
    void restorePutsBlocksBack() throws Exception {
        // Restoring puts stone back at 0 0 0 and turns the dirt at 1 0 1 back to the saved air; /r
        // is another alias.
        String out = save("block 0 0 0 air", "block 1 0 1 dirt", "Steve /restmap arena", "block 0 0 0",
            "block 1 0 1", "Steve /r nope");
        assertTrue(out.contains("block 0 0 0 is STONE\nblock 1 0 1 is AIR"), out);
        assertTrue(out.contains("[Steve] §cMap 'nope' not found."), out);
    }

    @Test
    void countdownRestoresLaterUnlessRestoredByHand() throws Exception {
        // The 1s countdown restores stone by wait 25, and 5x is rejected. The second countdown is
        // overtaken by /rm, and the dirt placed after it is still there when the wait ends, so the
        // manual restore stopped the pending one.
        String out = save("block 0 0 0 air", "Steve /rcd 1s arena", "Steve /rcd 5x arena", "wait 25", "block 0 0 0",
            "Steve /restmapcountdown 1s arena", "Steve /rm arena", "block 0 0 0 dirt", "wait 25", "block 0 0 0");
        assertTrue(out.contains("will be restored in 1 second"), out);
        assertTrue(out.contains("[Steve] §cInvalid countdown format."), out);
        assertTrue(out.contains("is STONE\n[Steve]"), out);
        assertTrue(out.endsWith("block 0 0 0 is DIRT\n"), out);
    }

    @Test
    void tabCompletesNamesAndCountdowns() throws Exception {
        String out = save("Steve tab /rm ", "Steve tab /rcd ");
        assertTrue(out.contains("[Steve] tab: [arena]"), out);
        // Countdown completion offers fixed durations, not saved map names.
        assertTrue(out.contains("[Steve] tab: [5s, 30s, 1m, 5m, 1h, 3h, 1d, 7d]"), out);
    }

    @Test
    void savedMapSurvivesRestart() throws Exception {
        save();
        // A new run restores arena by name, so the map was read back from the directory.
        String out = run("join Steve", "op Steve", "Steve /rm arena", "block 1 1 1");
        assertTrue(out.contains("block 1 1 1 is GLASS"), out);
    }
}
