/*
 * Stand-in for the handset's runtime: draws into an off-screen image, and unlock puts that image
 * on the screen.
 */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Copies the buffer into the screen only inside unlock, under the screen's monitor, which Display
 * also holds while reading it; horizontal flip mode mirrors each drawn image by giving it a
 * negative width.
 */
public class Graphics {
    public static final int FLIP_NONE = 0;
    public static final int FLIP_HORIZONTAL = 1;

    private final BufferedImage screen;
    private final BufferedImage buffer = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D g = buffer.createGraphics();
    private int flip = FLIP_NONE;

    Graphics(BufferedImage screen) { this.screen = screen; }

    public void lock() {}

    public void unlock(boolean forced) {
        synchronized (screen) {
            buffer.copyData(screen.getRaster());
        }
        Display.repaint();
    }

    public void drawImage(Image image, int x, int y) {
        BufferedImage b = image.image;
        if (flip == FLIP_HORIZONTAL) {
            g.drawImage(b, x + b.getWidth(), y, -b.getWidth(), b.getHeight(), null);
        } else {
            g.drawImage(b, x, y, null);
        }
    }

    public void setFlipMode(int mode) { flip = mode; }

    public void setFont(Font font) { g.setFont(font.font); }

    public void setColor(int color) { g.setColor(new Color(color)); }

    public static int getColorOfRGB(int r, int g, int b) { return r << 16 | g << 8 | b; }

    public void drawString(String text, int x, int y) { g.drawString(text, x, y); }
}
