/*
 * Collage editor helper that extends a parent of the same simple name and changes two hooks: the
 * gallery step opens GalleryActivity with outputFile, and the template hook builds a
 * CollageOptionsMenu. That menu needs the host to be a MineBexBaseActivity.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage;

import android.content.Intent;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.editor.CollageOptionsMenu;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CollageEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexBaseActivity;

/**
 * Parent is written with its full package name because it shares the simple name
 * CollageEditorHelper with this class.
 */
public class CollageEditorHelper extends com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorHelper {

    public CollageEditorHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is the inherited field, read when the gallery is opened.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    /**
     * The cast requires the host activity to be a MineBexBaseActivity. Any other
     * LocalizedActivity throws ClassCastException here.
     */
    @Override
    protected void initTemplateHelper() {
        // Passes the inherited glsv view plus the CameraBaseActivity and CollageEditorBaseActivity
        // class tokens into the menu, and stores the result in the inherited templateHelper field.
        this.templateHelper =
                new CollageOptionsMenu((MineBexBaseActivity) activity, glsv, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }
}
