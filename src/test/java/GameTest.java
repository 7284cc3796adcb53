/* Plays one launched game through the keys; each test starts a new game with soft key 1. */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nttdocomo.ui.Launcher;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest extends Handset {
    @BeforeClass
    public static void start() throws Exception { launch(); }

    @Before
    public void newGame() throws Exception {
        // A failed test can leave a key held, and Display.key ignores the release of a key that is
        // not held, so this is harmless otherwise.
        for (int k : new int[] {LEFT, UP, RIGHT}) key(k, false);
        // Counting the starts of 0.mld beforehand lets the next await notice the new game's music.
        int music = plays("0.mld");
        press(SOFT1);
        await("a new game", () -> plays("0.mld") > music);
        Thread.sleep(200); // keys pressed before the new game's first frame would be dropped
    }

    private static void gameOver() throws Exception {
        // Walking right long enough ends the game, which the next start of 2.mld reveals.
        int over = plays("2.mld");
        hold(RIGHT, "the game over", () -> plays("2.mld") > over);
    }

    /** Jumps from standing and returns the highest boyY seen before it stands on the floor again. */
    private static int jump(boolean held) throws Exception {
        // The floor is y 216 and a smaller y is higher, so top only decreases.
        int[] top = {216};
        key(UP, true);
        await("a jump and a landing", () -> {
            int y = boy()[1];
            top[0] = Math.min(top[0], y);
            // For a tapped jump, UP is released as soon as the feet leave the floor.
            if (!held && y < 216) key(UP, false);
            // The jump is done only once the feet are back on 216 after having been above it.
            return y == 216 && top[0] < 216;
        });
        // For a held jump, UP is released only after the landing.
        key(UP, false);
        return top[0];
    }

    @Test
    public void walkingFacesTheWayAndAWallStopsIt() throws Exception {
        // Pressing left at x 36 turns the character, but the wall keeps x at 36.
        hold(LEFT, "facing left", () -> boy()[2] == 0);
        assertEquals(36, boy()[0]);
        hold(RIGHT, "walking right", () -> boy()[0] >= 60);
        assertEquals(1, boy()[2]);
    }

    @Test
    public void aHeldJumpRisesEightyPixelsAndATappedOneLess() throws Exception {
        // 216 - 80 = 136 is the top of a held jump.
        assertEquals(216 - 80, jump(true));
        assertTrue(jump(false) > 216 - 80);
    }

    @Test
    public void aSolidTileOverheadStopsTheJump() throws Exception {
        hold(RIGHT, "under the tile", () -> boy()[0] >= 124);
        // Under the tile the jump rises only 24 pixels, from 216 to 192.
        assertEquals(192, jump(true));
    }

    @Test
    public void theFallTakesAFrameFor8PixelsAndStopsOnTheFloor() throws Exception {
        // 136 is the top of a held jump, so holding UP until then reaches the peak.
        hold(UP, "the top of the jump", () -> boy()[1] == 136);
        await("the fall", () -> boy()[1] > 136);
        long start = System.currentTimeMillis();
        await("the landing", () -> boy()[1] == 216);
        // Even after its first step, the fall to 216 still takes more than 700 ms.
        assertTrue(System.currentTimeMillis() - start > 700);
    }

    @Test
    public void crossingAnEdgeShowsTheNextScreenAtTheOppositeEdge() throws Exception {
        // Crossing the right edge puts the feet at x 0 on the screen whose row 5, column 8 is the
        // goal.
        hold(RIGHT, "screen 1,1", () -> tile(5, 8) == GOAL);
        assertEquals(0, boy()[0]);
        hold(LEFT, "screen 0,1", () -> tile(5, 0) == SOLID);
        // Going back left puts the feet at the right edge, x 240.
        assertEquals(240, boy()[0]);
    }

    @Test
    public void landingOnTile2EndsTheGameBelow() throws Exception {
        gameOver();
        // The game over leaves the screen below showing spikes at row 8, column 5.
        assertEquals(SPIKES, tile(8, 5));
        await("the message", () -> shows(RED));
        int[] at = boy();
        // After the game over, a held key no longer moves the character.
        key(LEFT, true);
        Thread.sleep(300);
        assertArrayEquals(at, boy());
    }

    @Test
    public void landingOnTile3ClearsTheGame() throws Exception {
        key(RIGHT, true);
        await("screen 1,1", () -> tile(5, 8) == GOAL);
        assertTrue(jump(true) < 216);
        // RIGHT stays held from before, so the character walks on after the jump.
        await("the step", () -> boy()[0] > 100);
        int clear = plays("1.mld");
        hold(UP, "the clear", () -> plays("1.mld") > clear);
        await("the message", () -> shows(RED));
    }

    @Test
    public void softKey1StartsANewGameAfterAGameOver() throws Exception {
        gameOver();
        int music = plays("0.mld");
        press(SOFT1);
        // A new game brings back x 36 and the first screen, and 0.mld starts again.
        await("a new game", () -> plays("0.mld") > music && boy()[0] == 36 && tile(5, 0) == SOLID);
    }

    @Test
    public void theMusicLoopsInPlayOnly() throws Exception {
        int music = plays("0.mld");
        // The stub reports each sound finished after one second, so a second start shows that the
        // music loops.
        await("the music again", () -> plays("0.mld") > music);
        gameOver();
        // 1.5 s is longer than a stub sound, so a looping tune would have printed again by now.
        Thread.sleep(1500);
        assertTrue(sounds().endsWith("2.mld started\n"));
    }

    @Test
    public void resumeRestartsTheMusicInPlayOnly() throws Exception {
        int music = plays("0.mld");
        // suspend stops every presenter, and resume must restart 0.mld before returning, since
        // there is no await.
        Launcher.suspend();
        Launcher.resume();
        assertEquals(music + 1, plays("0.mld"));
        gameOver();
        Launcher.suspend();
        Launcher.resume();
        // After the game over, resume starts no music.
        assertTrue(sounds().endsWith("2.mld started\n"));
    }
}
