// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls.
package com.luck.picture.lib.config;

/**
 * Selection modes.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
