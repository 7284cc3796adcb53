/* Stand-in for the handset's runtime: an image that use() loads through the Connector. */
package com.nttdocomo.ui;

import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;

public class MediaImage {
    private final String url;
    private Image image;

    MediaImage(String url) { this.url = url; }

    public void use() throws IOException { image = new Image(ImageIO.read(Connector.openInputStream(url))); }

    public Image getImage() { return image; }
}
