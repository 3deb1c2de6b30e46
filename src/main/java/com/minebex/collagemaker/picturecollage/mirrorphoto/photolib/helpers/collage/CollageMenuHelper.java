/*
 * Collage editor helper over CollageEditorBaseHelper that only supplies the menu: three MenuItem3
 * entries, each with a label, a thumbnail asset path, a null third argument and an id from 1 to 3.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.helpers.collage;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.collage.CollageEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.item.menu.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class CollageMenuHelper extends CollageEditorBaseHelper {

    public CollageMenuHelper(LocalizedActivity activity) {
        super(activity);
    }

    @Override
    protected List buildMenuItems() {
        List<MenuItem3> list = new ArrayList<>();
        // Ids run 1, 2, 3 in the same order as the adds, and each thumbnail path is relative to
        // the app assets.
        list.add(new MenuItem3("Effect", "thumbs/menus/menu_effect.png", null, 1));
        list.add(new MenuItem3("Frame", "thumbs/menus/menu_frame.png", null, 2));
        list.add(new MenuItem3("Reso", "thumbs/menus/menu_reso.png", null, 3));

        // A new list is built on every call, so callers never share one instance.
        return list;
    }

}
