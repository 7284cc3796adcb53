/*
 * Stand-in for the handset's application manager: registers the resource scheme, creates the
 * named application, makes it current and starts it; main exits with status 0 once it terminates.
 * suspend and resume are the host's side of minimising and restoring the window.
 */
package com.nttdocomo.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class Launcher {
    public static void main(String[] args) throws Exception {
        launch(args[0]);
        synchronized (IApplication.class) {
            while (IApplication.current != null) IApplication.class.wait();
        }
        System.exit(0);
    }

    public static void launch(String name) throws Exception {
        // resource:///NAME serves NAME from the class path, whole, from memory.
        ImplFactory.registerGCF("resource", new ConnectorAdapter() {
            public Connection open(String url, int mode, boolean timeouts) throws ConnectionNotFoundException {
                throw new ConnectionNotFoundException(url);
            }

            public InputStream openInputStream(String url) throws ConnectionNotFoundException {
                try (InputStream in = Launcher.class.getResourceAsStream("/" + url.substring(12))) {
                    return new ByteArrayInputStream(in.readAllBytes());
                } catch (Exception e) {
                    throw new ConnectionNotFoundException(url);
                }
            }
        });
        IApplication app = (IApplication) Class.forName(name).getDeclaredConstructor().newInstance();
        IApplication.current = app;
        app.start();
    }

    public static void suspend() { AudioPresenter.stopAll(); }

    public static void resume() { IApplication.current.resume(); }
}
