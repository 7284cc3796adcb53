/* Stand-in for the handset's runtime: hands out media for a resource:///NAME URL. */
package com.nttdocomo.ui;

public class MediaManager {
    public static MediaImage getImage(String url) { return new MediaImage(url); }

    public static MediaSound getSound(String url) { return new MediaSound(url); }
}
