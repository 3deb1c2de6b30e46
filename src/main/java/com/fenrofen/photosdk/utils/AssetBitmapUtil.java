package com.fenrofen.photosdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapUtil {

    /**
     * Decodes an image under src/main/assets. The paths come from the app's own asset lists, so a
     * missing file is a packaging fault and is thrown as such.
     */
    public static Bitmap load(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("missing asset " + path, e);
        }
    }
}
