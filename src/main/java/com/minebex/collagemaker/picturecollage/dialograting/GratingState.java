/*
 * Holds one static on/off flag, false until setEnabled is called.
 */
package com.minebex.collagemaker.picturecollage.dialograting;

public class GratingState {
    private static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
