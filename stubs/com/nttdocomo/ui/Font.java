/*
 * Stand-in for the handset's runtime: every font is the same readable AWT font; the type bits are
 * not decoded.
 */
package com.nttdocomo.ui;

public class Font {
    final java.awt.Font font = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 24);

    public static Font getFont(int type) { return new Font(); }
}
