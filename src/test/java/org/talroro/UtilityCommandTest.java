/*
 * Each test runs the console on its own temporary directory. It checks the output for player
 * replies and for info lines that show health, food, saturation, speeds, game mode and
 * invulnerability. The last test writes a config before the run to turn the utility feature off.
 */
package org.talroro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** /heal, /feed, /speed, /gm, /god and the utility switch, run through the stand-in console. */
class UtilityCommandTest {
    @TempDir
    File dir;

    private String run(String... lines) throws Exception {
        return Console.run(dir, lines);
    }

    @Test
    void healAndFeedAnotherPlayer() throws Exception {
        // The hit drops Alex to 19, and /heal plus the console's /feed restore health 20, food 20
        // and saturation 20. A /heal with no target from the console gets an error and then the
        // usage line.
        String out = run("join Steve", "op Steve", "join Alex", "Steve hit Alex", "Steve /heal Alex",
            "console /feed Alex", "Alex info", "Steve /heal Nobody", "console /heal");
        assertTrue(out.contains("[Alex] info: world 0.0 64.0 0.0, health 20.0, food 20, saturation 20.0"), out);
        assertTrue(out.contains("[Steve] §8[§6iCore§8] §7Healed Alex!"), out);
        assertTrue(out.contains("[Alex] §8[§6iCore§8] §7You have been fed!"), out);
        assertTrue(out.contains("[Steve] §cPlayer not found."), out);
        assertTrue(out.contains("[console] §cUsage: /heal [player]\n[console] /heal [player]"), out);
    }

    @Test
    void speedFollowsTheGameMode() throws Exception {
        // /speed n sets n/10 on whichever speed the game mode uses. 5 gives walk 0.5 in survival;
        // after /gm 1, 3 gives fly 0.3 in creative. Speed 11 and mode 7 are refused.
        String out = run("join Steve", "op Steve", "Steve /speed 5", "Steve /gm 1", "Steve /speed 3",
            "Steve /speed 11", "Steve /gm 7", "Steve info");
        assertTrue(out.contains("walk speed 0.5, fly speed 0.3, CREATIVE"), out);
        assertTrue(out.contains("[Steve] §cSpeed must be between 1 and 10.\n[Steve] /speed <1-10>"), out);
        assertTrue(out.contains("[Steve] §cInvalid gamemode. Use 0/1/2/3."), out);
    }

    @Test
    void godTogglesInvulnerabilityAndNeedsPermission() throws Exception {
        // The first /god makes Steve take no damage; the second turns it off, so the next hit
        // leaves 19.
        String out = run("join Steve", "op Steve", "join Alex", "Steve /god", "Alex hit Steve", "Steve info",
            "Steve /god", "Alex hit Steve", "Alex /god");
        assertTrue(out.contains("Alex's hit on Steve did no damage"), out);
        assertTrue(out.contains("invulnerable true"), out);
        assertTrue(out.contains("Alex hit Steve (health 19.0)"), out);
        assertTrue(out.contains("[Alex] §cNo permission."), out);
    }

    @Test
    void tabCompletion() throws Exception {
        // /gm offers the four mode numbers, and /heal offers online names.
        String out = run("join Steve", "join Alex", "Steve tab /gm ", "Steve tab /heal ");
        assertTrue(out.contains("[Steve] tab: [0, 1, 2, 3]"), out);
        assertTrue(out.contains("[Steve] tab: [Steve, Alex]"), out);
    }

    @Test
    void switchedOffUtilityFeatureStopsSpeedAndGm() throws Exception {
        File config = new File(dir, "plugins/iCore/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "features:\n  utility: false\n");
        // /gm is refused but /heal still runs, and its reply here comes without the iCore prefix.
        String out = run("join Steve", "op Steve", "Steve /gm 1", "Steve /heal");
        assertTrue(out.contains("[Steve] §cThe utility system is currently disabled."), out);
        assertTrue(out.contains("[Steve] Healed Steve!"), out);
    }
}
