/*
 * Stand-in for the handset's runtime: a screen that Display can show, with the labels of the two
 * soft keys.
 */
package com.nttdocomo.ui;

public abstract class Frame {
    final String[] labels = {"", ""};

    public void setSoftLabel(int key, String label) {
        labels[key] = label;
        Display.repaint();
    }
}
