package com.minebex.collagemaker.picturecollage.dialograting;

import android.app.Dialog;
import android.content.Context;

public abstract class GratingDialogBase extends Dialog{
    /**
     * Builds the Dialog on the given context. Subclasses must supply dismiss.
     */
    protected GratingDialogBase(Context context) {
        super(context);
    }

    @Override
    public abstract void dismiss();
}
