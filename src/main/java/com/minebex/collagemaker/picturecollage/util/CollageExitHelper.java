package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Tidies up after a collage panel was closed with Back: the text panel may have left the soft
 * keyboard open.
 */
public class CollageExitHelper {
    public static void handleExit(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
