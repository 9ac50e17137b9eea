/*
 * Each test feeds scripted lines to Console.run (joins, ops, hits, moves, waits, menu clicks,
 * quits and slash commands) in a fresh temporary directory, then searches the captured output for
 * expected messages. The directory keeps plugins/iCore/config.yml between runs of the same test,
 * so a later run or a setInConfig edit sees what an earlier run wrote. setInConfig reads the
 * existing file, so it must follow a step that created it. The reload test keeps one Console
 * alive, so its config edit only takes effect through /icore reload.
 */
package org.jallaro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Combat tagging, the combat commands and the /icore menu, through the stand-in console. */
class CombatTest {
    @TempDir
    File dir;

    // "~" stands for the message prefix.
    private static void has(String out, String... parts) {
        for (String part : parts) {
            // The whole output is the failure message, so a failed check shows everything that was
            // printed.
            assertTrue(out.contains(part.replace("~", "§8[§6iCore§8] §7")), out);
        }
    }

    private void setInConfig(String from, String to) throws Exception {
        File config = new File(dir, "plugins/iCore/config.yml");
        // A plain text replace: if `from` is absent, the file is written back unchanged and the
        // mismatch only shows later as missing output.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(from, to));
    }

    @Test
    void combatCommands() throws Exception {
        // Bypass and exempt each toggle. The first /combatlogbypass Alex turns bypass on, the tag
        // attempt between is refused, and the second call turns it off. /combatlogtag @s tags the
        // sender the first time and removes that tag the second time, so the final /combatstatus
        // finds Steve not in combat.
        String out = Console.run(dir, "join Steve", "op Steve", "join Alex", "Steve /combatlogarea 10 60 10 0 70 -5",
            "Steve /combatlogarea 1 2 x 4 5 6", "Steve /combatlogarea 1 2 3", "Steve /combatlogbypass Alex",
            "Steve /combatlogtag Alex", "Steve /combatlogbypass Nobody", "Steve /combatlogbypass Alex",
            "Steve /combatlogexempt Alex", "Steve /combatlogexempt Alex", "Steve /combatinfo",
            "Steve /combatlogtag Alex", "Steve /combatlogtag @s", "Alex /combatstatus Steve",
            "Steve /combatstatus Alex", "Steve /combatinfo", "Steve /combatlogtag @s", "Steve /combatstatus");
        // With both players tagged, /combatinfo prints one line per player, Steve first, each with
        // the default 15 seconds.
        has(out, "§aRestricted area set",
            "§cInvalid coordinates.", "§cUsage: /combatlogarea", "[Alex] ~§aAlex now bypasses",
            "§cAlex has combat bypass", "§cPlayer not found.", "[Alex] ~§eAlex no longer bypasses",
            "~§aAlex is now exempt", "~§eAlex is no longer exempt",
            "§7No players are in combat", "[Alex] ~§eAlex has been tagged",
            "[Alex] ~§cAlex is in combat for 15", "[Steve] ~§cAlex is in combat for 15",
            "[Steve] §cSteve §7(15s)\n[Steve] §cAlex §7(15s)", "§eSteve has been removed", "§aSteve is not in combat");
    }

    @Test
    void hitCountdownQuitAndArea() throws Exception {
        // Starts the console once with no lines so that config.yml exists for setInConfig to edit.
        Console.run(dir);
        // A 2-second tag lets the countdown reach 1s left and then end within the wait 65 below.
        setInConfig("combat-tag-duration: 15", "combat-tag-duration: 2");
        String out = Console.run(dir, "join Steve", "op Steve", "join Alex", "join Bob", "Steve hit Alex", "wait 65",
            "Steve /combatlogexempt Alex", "Steve /combatlogarea 10 60 10 20 70 20", "Bob hit Alex",
            "Alex move 15 65 15", "Steve move 15 65 15", "Alex quit", "Bob quit", "Steve quit");
        has(out, "[Steve] ~§cYou are now in combat.", "[Steve] ~§cIn combat: 1s left.",
            "[Alex] ~§aYou are no longer in combat",
            "~§cYou can't enter this area while in combat.\nAlex's move was cancelled",
            "Steve moved to", "Bob died", "[console] ~§cBob logged out in combat");
        // Alex is exempt and Steve's own tag ran out, so only Bob, who had just hit Alex, is
        // killed on quit.
        assertFalse(out.contains("Alex died") || out.contains("Steve died"), out);
    }

    @Test
    void menuTogglesSwitchesAndFeatures() throws Exception {
        // Slot 10 is clicked twice: first it turns tagging off for one hit, then it turns it back
        // on before 12, 14 and 16. The later clicks on 10 and 16, after the slot 26 page changes,
        // switch off the home and utility features that /sethome and /speed then report.
        String out = Console.run(dir, "join Steve", "join Alex", "Steve /icore", "op Steve", "console /icore",
            "Steve tab /icore re", "Steve /combatlogbypass Alex", "Steve /combatlogexempt Alex",
            "Steve /combatlogarea 10 60 10 20 70 20", "Steve /icore", "Steve click 10", "wait 1", "Steve hit Alex",
            "Steve click 10", "Steve click 12", "Steve click 14", "Steve click 16", "wait 1", "Steve hit Alex",
            "Steve move 15 65 15", "Alex quit", "Steve click 26", "wait 1", "Steve click 26", "wait 1",
            "Steve click 10", "Steve click 16", "Steve /sethome", "Steve /speed 2", "Steve click 25", "wait 1",
            "Steve click 25", "wait 1");
        // Tagging off: no tag. Bypass, exempt, areas off: Alex tagged and dies, Steve walks in.
        has(out, "[Steve] ~§cYou don't have permission", "[console] §cYou must be a player",
            "[Steve] tab: [reload]", "[Steve]   26: ARROW \"§eNext Page\" []\nSteve hit Alex (health 19.0)",
            "[Alex] ~§cYou are now in combat.", "16: GRAY_CONCRETE \"§6Restricted Areas\"",
            "Steve moved to", "Alex died", "home system is currently disabled",
            "utility system is currently disabled");
        // Compares last occurrences, so the final click on slot 25 must have taken Steve from
        // Player Features back to Combat Log.
        assertTrue(out.lastIndexOf("opened \"§6Combat Log\"") > out.lastIndexOf("opened \"§6Player Features\""), out);
    }

    @Test
    void reloadAppliesChangedConfig() throws Exception {
        var bytes = new ByteArrayOutputStream();
        // One Console stays alive across the config edit and prints into bytes with autoflush in
        // UTF-8.
        var console = new Console(Console.class.getClassLoader(), dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        // Also appends a categories section that switches combat-tagging off. After the reload,
        // Steve's hit tags nobody, while /combatlogtag @s still tags, now for 1 second.
        setInConfig("combat-tag-duration: 15", "combat-tag-duration: 1\ncategories:\n  combat-tagging: false");
        for (String line : new String[] {"join Steve", "join Alex", "Alex /icore reload", "op Steve",
                "Steve /icore reload", "Steve hit Alex", "Steve /combatlogtag @s", "Steve /combatstatus", "wait 45"}) {
            console.handle(line);
        }
        String out = bytes.toString(StandardCharsets.UTF_8);
        // Alex, not yet op, is refused the reload; Steve's reload then applies both changes.
        has(out, "[Alex] ~§cYou don't have permission", "~§aConfiguration reloaded",
            "Steve is in combat for 1 more", "[Steve] ~§aYou are no longer in combat");
        assertFalse(out.contains("You are now in combat"), out);
    }
}
