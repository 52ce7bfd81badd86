/*
 * Stand-in for the phone's camera and its QR/bar code decoder, which are not to be had here: a code is
 * held up to the camera with show(text), and the scanner screen (ScanActivity) reads it with take()
 * as it would read the text decoded from a camera frame.
 */
package com.norvivex.stub;

public final class ScanCamera {
    private static String code;

    private ScanCamera() {
    }

    /** Holds a code (the text it encodes) in front of the camera. */
    public static synchronized void show(String text) {
        code = text;
    }

    /** The code in front of the camera, read once; null while there is none. */
    public static synchronized String take() {
        String text = code;
        code = null;
        return text;
    }
}
