/*
 * Stand-in for the handset's runtime: a 240×240 canvas. screen is what the handset shows; keys
 * holds bit 1 << k for each key code k held now.
 */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public abstract class Canvas extends Frame {
    final BufferedImage screen = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    private final Graphics graphics = new Graphics(screen);
    volatile int keys;

    public Graphics getGraphics() { return graphics; }

    public int getKeypadState() { return keys; }

    public void processEvent(int type, int param) {}

    public abstract void paint(Graphics g);
}
