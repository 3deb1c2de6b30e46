package com.minebex.collagemaker.picturecollage.dialograting;

import android.app.Dialog;

public abstract class GratingDialogBase extends Dialog{
    /**
     * Builds the Dialog with a null context. Subclasses must supply dismiss.
     */
    protected GratingDialogBase() {
        super(null);
    }

    @Override
    public abstract void dismiss();
}
