/* Stand-in for the handset's runtime: an image loaded by MediaImage. */
package com.nttdocomo.ui;

import java.awt.image.BufferedImage;

public class Image {
    final BufferedImage image;

    Image(BufferedImage image) { this.image = image; }
}
