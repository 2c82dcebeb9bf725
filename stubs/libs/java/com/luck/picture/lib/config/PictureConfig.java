// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this app's calls.
package com.luck.picture.lib.config;

/**
 * Selection mode.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
