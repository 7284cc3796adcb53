/*
 * Stand-in for the handset's runtime: a sound that use() loads through the Connector. The
 * stand-in cannot decode MLD, so it keeps only the name.
 */
package com.nttdocomo.ui;

import java.io.IOException;

import javax.microedition.io.Connector;

public class MediaSound {
    final String url;

    MediaSound(String url) { this.url = url; }

    public void use() throws IOException { Connector.openInputStream(url).close(); }
}
