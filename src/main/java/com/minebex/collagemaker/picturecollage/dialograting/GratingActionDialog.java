package com.minebex.collagemaker.picturecollage.dialograting;

import android.app.Activity;

/**
 * Adds an activity and title for subclasses, which must also implement performAction.
 */
public abstract class GratingActionDialog extends GratingDialogBase {
    Activity activity;
    String title;

    public abstract void performAction();
}
