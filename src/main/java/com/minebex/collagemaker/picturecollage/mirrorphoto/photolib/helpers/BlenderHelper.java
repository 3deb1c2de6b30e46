/*
 * Adds nothing to ShapeSelectHelper: its one constructor passes the LocalizedActivity straight to
 * the parent, so all behaviour is inherited.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeSelectHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;

public class BlenderHelper extends ShapeSelectHelper {

    public BlenderHelper(LocalizedActivity activity) {
        super(activity);
    }

}
