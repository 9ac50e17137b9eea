/*
 * Every test starts with Steve opped and Alex online, sends commands through Console.run and
 * checks that given pieces of text appear. For mute and timeout it also checks that a chat line
 * does not appear. Freeze, mute and vanish work as pairs whose second call undoes the first. The
 * last test writes a config before the run to switch the management feature off.
 */
package org.talroro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Management commands through the stand-in console; Steve (op) and Alex are online. */
class PlayerManagementCommandTest {
    @TempDir
    File dir;

    private String run(String... lines) throws Exception {
        // Join and op come first, so every command line below has both players online.
        return Console.run(dir, Stream.concat(Stream.of("join Steve", "op Steve", "join Alex"), Stream.of(lines))
            .toArray(String[]::new));
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), out);
        }
    }

    @Test
    void freeze() throws Exception {
        // The second /freeze undoes the first, so the move to 2 64 2 goes through.
        String out = run("Steve /freeze Alex", "Alex move 1 64 1", "Steve /freeze Alex", "Alex move 2 64 2",
            "Steve /freeze Nobody", "Alex /freeze Steve");
        has(out, "[Alex] §cYou are frozen!\nAlex's move was cancelled", "Alex moved to world 2.0 64.0 2.0",
            "[Steve] §cPlayer not found.", "[Alex] §cNo permission.");
    }

    @Test
    void kick() throws Exception {
        // Alex rejoins after the first kick; with no reason given, the default text is used.
        String out = run("Steve /kick Alex", "join Alex", "Steve /kick Alex Too much spam", "Steve /kick");
        has(out, "Alex was kicked: You have been kicked from the server.", "Alex was kicked: Too much spam",
            "[Steve] /kick <player> [reason]");
    }

    @Test
    void muteAndUnmute() throws Exception {
        // Steve sees only Alex's second message; the first is blocked while Alex is muted.
        String out = run("Steve /mute Alex", "Alex chat one", "Steve /unmute Alex", "Alex chat two", "Steve /mute");
        has(out, "§cYou are muted!", "[Steve] <Alex> two", "[Steve] /mute <player>");
        assertFalse(out.contains("<Alex> one"), out);
    }

    @Test
    void vanishFromOthersAndLaterJoiners() throws Exception {
        // Bob joins after Steve vanished and still can't see him. After the second /vanish, Bob's
        // list is empty, and the console is refused.
        String out = run("Steve /vanish", "join Bob", "Alex info", "Bob info", "Steve /vanish", "Bob info",
            "console /vanish");
        has(out, "can't see [Steve]\n[Bob] info", "can't see [Steve]\n[Steve]", "can't see []\n[console] §cOnly");
    }

    @Test
    void invseeAndSudo() throws Exception {
        // Alex gets home permissions so the sethome run through /sudo succeeds and /homes lists
        // base.
        String out = run("perm Alex icore.home.sethome.1", "perm Alex icore.home.homes", "Steve /invsee Alex",
            "Steve /sudo Alex sethome base", "Alex /homes", "Steve /sudo Alex");
        has(out, "opened \"Alex's Inventory\"", "[Alex] §6  • base", "[Steve] /sudo <player>");
    }

    @Test
    void timeoutAndUntimeout() throws Exception {
        // A 1-second timeout has lapsed by wait 25, /untimeout lifts the 60-second one early, and
        // a length of 0 is refused.
        String out = run("Steve /timeout Alex 1", "Alex chat one", "wait 25", "Alex chat two",
            "Steve /timeout Alex 60", "Steve /untimeout Alex", "Alex chat three", "Steve /timeout Alex 0");
        has(out, "§cYou are timed out for 1 more seconds.", "<Alex> two", "<Alex> three",
            "§cThe length must be a positive");
        assertFalse(out.contains("<Alex> one"), out);
    }

    @Test
    void switchedOffFeatureRefuses() throws Exception {
        File config = new File(dir, "plugins/iCore/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "features:\n  management: false\n");
        String out = run("Steve /mute Alex", "Steve /vanish");
        // Each refusal is followed by the command's usage line.
        has(out, "§cThe management system is currently disabled.\n[Steve] /mute",
            "disabled.\n[Steve] /vanish");
    }
}
