/*
 * Stand-in for the handset's runtime: the i-appli application, which the Launcher makes current
 * and starts. terminate() ends it: the window closes, there is no current app any more, and the
 * calling thread stops.
 */
package com.nttdocomo.ui;

public abstract class IApplication {
    static IApplication current;

    public abstract void start();

    public void resume() {}

    public static IApplication getCurrentApp() { return current; }

    public void terminate() {
        Display.close();
        synchronized (IApplication.class) {
            current = null;
            IApplication.class.notifyAll();
        }
        throw new ThreadDeath();
    }
}
