/*
 * Each test runs a shared setup plus its own newline-separated lines, then checks the output for
 * every expected text. Info lines show where a player ended up, so 5.0 or 0.0 tells which way a
 * teleport went. The last test writes a config before the run to switch the teleport feature off.
 */
package org.talroro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Teleports via the stand-in console; Steve is at 0 64 0, Alex at 5 64 5. */
class TeleportationCommandTest {
    /**
     * Alex's reply when there is nothing to accept or deny, whether the request was used, denied
     * or expired.
     */
    private static final String NONE = "[Alex] §cYou have no pending teleport request.";

    @TempDir
    File dir;

    private void check(String lines, String... expected) throws Exception {
        // Setup and test lines form one string that is split back into console lines. Alex moves
        // because players join at 0 64 0.
        String out = Console.run(dir, ("join Steve\nop Steve\njoin Alex\nop Alex\nAlex move 5 64 5\n" + lines).split("\n"));
        for (String text : expected) {
            assertTrue(out.contains(text), out);
        }
    }

    @Test
    void tpaThenAccept() throws Exception {
        // The second /tpaccept finds nothing, because accepting used the request up.
        check("Steve /tpa\nSteve /tpa Steve\nSteve /tpa Alex\nAlex /tpaccept\nSteve info\nAlex /tpaccept",
            "§cUsage: /tpa <player>", "§cYou can't send a request to yourself",
            "Steve asks to teleport to you.", "Alex accepted your teleport request.",
            "[Steve] info: world 5.0", NONE);
    }

    @Test
    void tpahereThenAccept() throws Exception {
        check("Steve /tpahere Nobody\nSteve /tpahere Alex\nAlex /tpaccept\nAlex info", "§cPlayer not found.",
            "Steve asks you to teleport to them.", "[Alex] info: world 0.0");
    }

    @Test
    void tpaThenDenyAndRequesterGone() throws Exception {
        // The denied request leaves Steve at 0, and a request whose sender has quit is refused on
        // accept.
        check("Steve /tpa Alex\nAlex /tpdeny\nAlex /tpdeny\nSteve info\nSteve /tpa Alex\nSteve quit\nAlex /tpaccept",
            "Alex denied your teleport request.", NONE, "[Steve] info: world 0.0",
            "§cThe player who sent the request is no longer");
    }

    @Test
    void requestExpires() throws Exception {
        // wait 600 outlasts the request, so the accept finds none.
        check("Steve /tpa Alex\nwait 600\nAlex /tpaccept", NONE);
    }

    @Test
    void tpAndBack() throws Exception {
        // /back before any teleport has nothing to return to; after /tp Alex, it brings Steve back
        // to 0.
        check("Steve /back\nSteve /tp\nSteve /tp Alex\nSteve info\nSteve /back\nSteve info",
            "§cNo previous location", "§cUsage: /tp <player>",
            "[Steve] info: world 5.0", "[Steve] info: world 0.0");
    }

    @Test
    void tphereAndTpall() throws Exception {
        // Bob is not op and is refused. Steve's /tpall, after he moves to 7 64 7, brings Alex and
        // Bob there.
        check("Steve /tphere Alex\nAlex info\njoin Bob\nBob /tpall\nSteve move 7 64 7\nSteve /tpall\nAlex info\nBob info",
            "[Alex] info: world 0.0", "§cNo permission.", "[Alex] info: world 7.0", "[Bob] info: world 7.0");
    }

    @Test
    void tabCompletion() throws Exception {
        // The first argument completes to online names; a second argument to /tp gets an empty
        // list.
        check("Steve tab /tpa \nSteve tab /tp Alex ", "[Steve] tab: [Steve, Alex]", "[Steve] tab: []");
    }

    @Test
    void switchedOffTeleportFeature() throws Exception {
        File config = new File(dir, "plugins/iCore/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "features:\n  teleport: false\n");
        check("Steve /tp Alex\nSteve info", "§cThe teleport system is currently disabled.", "[Steve] info: world 0.0");
    }
}
