/*
 * Stand-in for the handset's runtime: shows the current frame in a window (the 240×240 screen over
 * a strip with the soft labels) and sends it the keys: the arrows, #, F1 and F2. With no display
 * (headless) it opens no window; key() is then the host's path for the keys.
 */
package com.nttdocomo.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class Display {
    private static Frame current;
    private static JFrame window;

    public static void setCurrent(Frame frame) {
        current = frame;
        if (!GraphicsEnvironment.isHeadless()) EventQueue.invokeLater(Display::open);
    }

    /** Presses (or releases) key code k on the current canvas: its keypad bit, then processEvent. */
    public static void key(int k, boolean pressed) {
        Canvas c = (Canvas) current;
        if (k < 0 || pressed == ((c.keys & 1 << k) != 0)) return;
        c.keys ^= 1 << k;
        c.processEvent(pressed ? 0 : 1, k);
    }

    /** A copy of what the screen shows now. */
    public static BufferedImage screen() {
        BufferedImage s = ((Canvas) current).screen;
        synchronized (s) {
            return new BufferedImage(s.getColorModel(), s.copyData(null), false, null);
        }
    }

    static void repaint() {
        if (window != null) window.repaint();
    }

    static void close() {
        if (window != null) window.dispose();
    }

    private static void open() {
        Canvas c = (Canvas) current;
        JComponent view = new JComponent() {
            protected void paintComponent(java.awt.Graphics g) {
                synchronized (c.screen) {
                    g.drawImage(c.screen, 0, 0, null);
                }
                g.setColor(Color.BLACK);
                g.fillRect(0, 240, 240, 24);
                g.setColor(Color.WHITE);
                g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 16));
                g.drawString(c.labels[0], 4, 258);
                g.drawString(c.labels[1], 236 - g.getFontMetrics().stringWidth(c.labels[1]), 258);
            }
        };
        view.setPreferredSize(new Dimension(240, 264));
        window = new JFrame(IApplication.current.getClass().getName());
        window.add(view);
        window.setResizable(false);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) { key(code(e), true); }

            public void keyReleased(KeyEvent e) { key(code(e), false); }
        });
        window.addWindowListener(new WindowAdapter() {
            public void windowIconified(WindowEvent e) { Launcher.suspend(); }

            public void windowDeiconified(WindowEvent e) { Launcher.resume(); }
        });
        window.pack();
        window.setVisible(true);
    }

    private static int code(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT: return 16;
            case KeyEvent.VK_UP: return 17;
            case KeyEvent.VK_RIGHT: return 18;
            case KeyEvent.VK_DOWN: return 19;
            case KeyEvent.VK_F1: return 21;
            case KeyEvent.VK_F2: return 22;
            // # is shift+3 on many keyboards, and shift may be let go first
            case KeyEvent.VK_3: return e.getID() == KeyEvent.KEY_RELEASED || e.getKeyChar() == '#' ? 11 : -1;
            default: return e.getKeyChar() == '#' ? 11 : -1;
        }
    }
}
