/*
 * An abstract dialog that keeps the activity it was built on and leaves performAction for each
 * subclass to define.
 */
package com.minebex.collagemaker.picturecollage.dialograting;

import android.app.Activity;

public abstract class GratingActionDialog extends GratingDialogBase {
    Activity activity;
    String title;

    protected GratingActionDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract void performAction();
}
