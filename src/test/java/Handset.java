/*
 * Drives the launched game as the handset does, headless: keys through Display.key, and reads what
 * it shows: the screen image and the sounds that the presenter prints as it starts them.
 */
import static org.junit.Assert.assertTrue;

import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.Launcher;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

class Handset {
    /**
     * These codes match those that Display maps from the arrow and F keys.
     */
    static final int LEFT = 16, UP = 17, RIGHT = 18, SOFT1 = 21, SOFT2 = 22;
    /**
     * Colours are compared as 24-bit RGB, and every read masks off the alpha byte.
     */
    static final int SKY = 0xA0D8FF, SOLID = 0x805020, SPIKES = 0xA000A0, GOAL = 0xFFE000;
    static final int BOY = 0x00A000, EYE = 0, RED = 0xFF0000;
    /**
     * Holds everything printed, including the "... started" line that the audio stub prints for
     * each sound.
     */
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static void launch() throws Exception {
        System.setOut(new PrintStream(out, true));
        Launcher.launch("ActionGame");
    }

    static String sounds() { return out.toString(); }

    /**
     * The limit -1 keeps trailing empty pieces, so a log that ends with the match still counts it:
     * "0.mld started" splits into two pieces, giving 1.
     */
    static int plays(String name) { return sounds().split(name + " started", -1).length - 1; }

    static void key(int k, boolean down) { Display.key(k, down); }

    static void press(int k) {
        key(k, true);
        key(k, false);
    }

    /**
     * Samples one pixel in from the top-left of a 24-pixel tile, on a grid of 10 by 10 tiles.
     */
    static int tile(int row, int col) { return Display.screen().getRGB(col * 24 + 1, row * 24 + 1) & 0xFFFFFF; }

    static boolean shows(int rgb) {
        BufferedImage s = Display.screen();
        for (int i = 0; i < 240 * 240; i++) if ((s.getRGB(i % 240, i / 240) & 0xFFFFFF) == rgb) return true;
        return false;
    }

    /** The character's feet (boyX, boyY) and 1 when it faces right, 0 left; from its pixels. */
    static int[] boy() {
        BufferedImage s = Display.screen();
        int minX = 240, maxX = -1, minY = 240, eye = -1;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                int rgb = s.getRGB(x, y) & 0xFFFFFF;
                if (rgb == BOY) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                }
                if (rgb == EYE) eye = x;
            }
        }
        // No boy pixels yet gives -1 in every field.
        if (maxX < 0) return new int[] {-1, -1, -1};
        // The sprite is 24 wide and 24 high: minX 24 gives feet at x 36. A sprite cut off at the
        // left edge (minX 0) is measured from its right side instead; an eye right of centre means
        // facing right.
        return new int[] {minX > 0 ? minX + 12 : maxX - 11, minY + 24, eye > (minX + maxX) / 2 ? 1 : 0};
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls every 2 ms and fails after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    /** Holds key k until done. */
    static void hold(int k, String what, BooleanSupplier done) throws InterruptedException {
        // If await fails, the key stays held, which is why GameTest releases the keys before each
        // game.
        key(k, true);
        await(what, done);
        key(k, false);
    }
}
