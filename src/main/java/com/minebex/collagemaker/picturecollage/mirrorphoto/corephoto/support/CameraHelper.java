/*
 * Static helpers for the legacy android.hardware.Camera API: an API-level check, opening a camera
 * by index, choosing the preview size nearest a target, reading the display width, and stopping
 * and releasing a camera. The methods hold no state and can be called in any order.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import java.util.List;

public class CameraHelper {
    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Any failure to open, such as a camera held by another app or a bad index, is logged and
     * turned into null, so callers must check the result before use.
     */
    public static Camera openCamera(int which) {
        try {
            return Camera.open(which);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the size with the smallest squared distance to the target, and the earliest entry wins
     * ties. For a 640x480 target, 800x600 scores 160²+120² = 40000 and 640x360 scores 0+120² =
     * 14400, so 640x360 is chosen. The list must hold Camera.Size objects and must not be empty,
     * since get(0) is still called.
     */
    public static Camera.Size findOptimalPreviewSize(List sizes, int width, int height) {
        int squareSize = Integer.MAX_VALUE;
        int selected = 0;
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size s = (Camera.Size) sizes.get(i);
            int potentialSquareSize = (s.width - width) * (s.width - width) + (s.height - height) * (s.height - height);
            if (potentialSquareSize < squareSize) {
                squareSize = potentialSquareSize;
                selected = i;
            }
        }
        return (Camera.Size) sizes.get(selected);
    }

    public static int getScreenWidth(Context c) {
        return ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static void releaseCamera(Camera c) {
        if (c != null) {
            // Preview is stopped before release, and a null camera is simply ignored.
            c.stopPreview();
            c.release();
        }
    }
}
