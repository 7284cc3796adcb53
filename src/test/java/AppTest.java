/* The application's life on the handset: the launcher starts it, soft key 2 ends it. */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nttdocomo.ui.IApplication;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Tests run in name order, so launch... runs before softKey2..., which ends the app that start()
 * launched once for the whole class.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest extends Handset {
    @BeforeClass
    public static void start() throws Exception { launch(); }

    @Test
    public void launchShowsTheFirstScreenAndStartsTheMusic() throws Exception {
        // boy() gives -1 for every field until the character's pixels appear on the screen.
        await("the first frame", () -> boy()[0] >= 0);
        // The first screen puts the character's feet at x 36, y 216, facing right.
        assertArrayEquals(new int[] {36, 216, 1}, boy());
        // Row 5, column 0 is a wall at the left edge, and column 9 of that row is open sky.
        assertEquals(SOLID, tile(5, 0));
        assertEquals(SKY, tile(5, 9));
        // The first sound printed must be the start of 0.mld.
        await("the music", () -> sounds().startsWith("resource:///0.mld started"));
    }

    @Test
    public void softKey2EndsTheApp() throws Exception {
        press(SOFT2);
        // terminate() in the stub clears the current app, so null means the app has ended.
        await("the end", () -> IApplication.getCurrentApp() == null);
    }
}
