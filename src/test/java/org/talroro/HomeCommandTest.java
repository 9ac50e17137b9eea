/*
 * Each test runs the console with Steve joined and given home permissions, then checks the printed
 * text for expected replies. Homes stay in the temporary directory, so a second run in the same
 * test sees the homes set by the first.
 */
package org.talroro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** The home commands, run through the stand-in console. */
class HomeCommandTest {
    /**
     * The sethome.2 permission gives Steve a limit of two homes, as the limit message shows.
     */
    private static final String[] STEVE = {"join Steve", "perm Steve icore.home.sethome.2", "perm Steve icore.home.home",
        "perm Steve icore.home.delhome", "perm Steve icore.home.homes"};

    @TempDir
    File dir;

    /**
     * Puts Steve's setup lines ahead of the test's own, keeping both in order.
     */
    private String run(String... lines) throws Exception {
        String[] all = new String[STEVE.length + lines.length];
        System.arraycopy(STEVE, 0, all, 0, STEVE.length);
        System.arraycopy(lines, 0, all, STEVE.length, lines.length);
        return Console.run(dir, all);
    }

    @Test
    void setHomeUpToTheLimitThenGoHome() throws Exception {
        // An unnamed /sethome makes 'home', and 'Base' is stored as 'base'. So 'third' hits the
        // limit, while /sethome base only moves an existing home. /home BASE then matches
        // regardless of case, and info shows 10 70 -5.
        String out = run("Steve /sethome", "Steve move 10 70 -5", "Steve /sethome Base", "Steve /sethome third",
            "Steve /sethome base", "Steve move 99 64 99", "Steve /home BASE", "Steve info", "Steve /home nowhere",
            "Steve tab /home ");
        assertTrue(out.contains("[Steve] §cYou have reached your home limit (2)."), out);
        assertTrue(out.contains("[Steve] §8[§6iCore§8] §7Home 'base' set successfully!"), out);
        assertTrue(out.contains("[Steve] info: world 10.0 70.0 -5.0"), out);
        assertTrue(out.contains("[Steve] §cHome 'nowhere' not found."), out);
        assertTrue(out.contains("[Steve] tab: [home, base]"), out);
    }

    @Test
    void listAndDeleteHomesAndTheyOutliveARestart() throws Exception {
        // This first run only stores homes; the next run starts a new server on the same
        // directory.
        run("Steve /sethome", "Steve move 3 65 4", "Steve /sethome mine");
        String out = run("Steve /delhome", "Steve /delhome nowhere", "Steve /delhome home", "Steve /homes",
            "console /homelist Steve", "console /homelist Nobody");
        assertTrue(out.contains("[Steve] §cUsage: /delhome <name>"), out);
        assertTrue(out.contains("[Steve] §8[§6iCore§8] §7Home 'home' deleted!"), out);
        // The list shows whole-block coordinates, 3, 65, 4, not the 3.0 style of info.
        assertTrue(out.contains("[Steve] §6  • mine §7(world - 3, 65, 4)"), out);
        assertTrue(out.contains("[console] §6  • mine §7(world - 3, 65, 4)"), out);
        assertTrue(!out.contains("• home"), out);
        assertTrue(out.contains("[console] §cPlayer not found."), out);
    }

    @Test
    void switchedOffHomeFeatureLeavesOnlyHomeList() throws Exception {
        File config = new File(dir, "plugins/iCore/config.yml");
        config.getParentFile().mkdirs();
        // Written before any run, so the plug-in starts with the home feature off.
        Files.writeString(config.toPath(), "features:\n  home: false\n");
        String out = run("Steve /sethome", "Steve /homes", "console /homelist Steve");
        // The disabled reply is followed by the usage line, while /homelist still answers.
        assertTrue(out.contains("[Steve] §cThe home system is currently disabled.\n[Steve] /sethome [name]"), out);
        assertTrue(out.contains("[Steve] §cThe home system is currently disabled.\n[Steve] /homes"), out);
        assertTrue(out.contains("[console] Steve has no homes."), out);
    }
}
