/*
 * Covers implanting the eye camera by holding the item: the sounds, the health loss and effects,
 * the status sent to the client, and the cases where use is refused. Scripts drive several players
 * in one run with join and as, and info prints a player's health, effects and held item for
 * substring checks. Whether the implant persists across relog, restart and respawn is judged by
 * where the implant-required chat line appears.
 */
package de.seltatro.eyecamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImplantTest {
    /**
     * Chat line shown when K is pressed while the client believes there is no implant.
     */
    private static final String IMPLANT_REQUIRED = "[chat] You need an eye camera implant to take photos.";

    @TempDir
    Path gameDir;

    @Test
    void holdingTheItemForItsUseDurationImplantsTheEye() throws Exception {
        // After 99 ticks the item is still in use with 1 tick left, and the 100th tick finishes
        // it; a second player in creative mode then goes through the same steps.
        String out = GameRun.run(gameDir, """
                give eyecamera:eye_camera
                use
                tick 99
                info
                tick 1
                info
                key K
                tick 3
                join Bob
                as Bob gamemode creative
                as Bob give eyecamera:eye_camera
                as Bob use
                as Bob tick 100
                as Bob info""");

        assertTrue(out.contains("[sound] minecraft:item.spyglass.use"), out);
        // One tick short, the item is still held and in use, and no effects have been applied yet.
        assertTrue(out.contains("health 20.0, effects [], hand eyecamera:eye_camera x1 (using, 1 ticks left)"), out);
        // Where the sounds play is the stand-in's fixed position, not the mod's, so it is left out.
        String finished = out.substring(out.indexOf("> tick 1\n")).replaceAll(" at -?\\d+ -?\\d+ -?\\d+", "");
        // Finishing plays the glass break and then the hurt sound, in that order and right after
        // the tick line.
        assertTrue(finished.startsWith("> tick 1\n[sound] minecraft:block.glass.break volume 1.0\n"
                + "[sound] minecraft:entity.player.hurt volume 0.7\n"), finished);
        // Health falls from 20 to 16, blindness lasts 200 ticks and nausea 300, and the item is
        // used up.
        assertTrue(out.contains("[info] Dev: health 16.0, effects [minecraft:blindness 200 ticks, "
                + "minecraft:nausea 300 ticks], hand empty"), out);
        // The client was told: the capture key is not refused.
        assertFalse(out.contains(IMPLANT_REQUIRED), out);
        // In creative mode the item is kept and the player, invulnerable, is not hurt.
        assertTrue(out.contains("[to Bob] eyecamera:eye_status_sync hasEye=true"), out);
        // In creative mode health stays 20 and the item stays in hand, but both effects are still
        // applied.
        assertTrue(out.contains("[info] Bob: health 20.0, effects [minecraft:blindness 200 ticks, "
                + "minecraft:nausea 300 ticks], hand eyecamera:eye_camera x1, gamemode creative"), out);
    }

    @Test
    void useIsRefusedWhenImplantedOrWhenTheModIsDisabled() throws Exception {
        // The second use, with the eye already implanted, is refused at once: health stays at 16
        // and the item stays in hand.
        String out = GameRun.run(gameDir, """
                give eyecamera:eye_camera
                use
                tick 100
                give eyecamera:eye_camera
                use
                info""");
        assertTrue(out.contains("> use\n[chat] You already have an eye camera implanted. (yellow)\n> info\n"
                + "[info] Dev: health 16.0"), out);
        assertTrue(out.contains("hand eyecamera:eye_camera x1, gamemode"), out);

        // Respawning first clears the implant saved by the previous run; then, with the mod
        // disabled, use is refused and 100 ticks change nothing.
        GameRun.config(gameDir, "common", "enableMod = false\n");
        out = GameRun.run(gameDir, """
                respawn
                give eyecamera:eye_camera
                use
                tick 100
                info""");
        assertTrue(out.contains("> use\n[chat] The Eye Camera is disabled on this server. (red)\n> tick 100\n> info\n"
                + "[info] Dev: health 20.0, effects [], hand eyecamera:eye_camera x1, gamemode"), out);
    }

    @Test
    void implantLastsAcrossRelogAndRestartAndIsClearedAtRespawn() throws Exception {
        // The default player implants, then presses K after a relog and after a restart, and only
        // after respawning gets the refusal; the second player respawns too, and is sent
        // hasEye=false.
        String out = GameRun.run(gameDir, """
                join Bob
                as Bob give eyecamera:eye_camera
                as Bob use
                as Bob tick 100
                give eyecamera:eye_camera
                use
                tick 100
                relog
                key K
                tick 3
                restart
                key K
                tick 3
                respawn
                as Bob respawn
                key K
                tick 3""");
        // Only output after the restart is searched, so the status line must come from the login
        // that follows it.
        String afterRestart = out.substring(out.indexOf("> restart"));
        // Bob is placed again at the restart, and his saved implant is sent to him at login.
        assertTrue(afterRestart.contains("[to Bob] eyecamera:eye_status_sync hasEye=true"), afterRestart);
        assertTrue(out.contains("> as Bob respawn\n[to Bob] eyecamera:eye_status_sync hasEye=false"), out);
        // Equal first and last indices mean the refusal appears at most once; the next check
        // requires it after "> respawn", which rules out -1.
        assertEquals(out.indexOf(IMPLANT_REQUIRED), out.lastIndexOf(IMPLANT_REQUIRED), out);
        assertTrue(out.indexOf(IMPLANT_REQUIRED) > out.indexOf("> respawn"), out);
    }
}
