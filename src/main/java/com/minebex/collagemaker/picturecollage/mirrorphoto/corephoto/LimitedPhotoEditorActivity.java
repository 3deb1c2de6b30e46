/*
 * Editor screen that uses a ShapeEditorHelper and hides the change-photo and randomize actions
 * that its parent shows.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.ShapeEditorHelper;

public class LimitedPhotoEditorActivity extends PhotoEditorActivity {


    @Override
    protected void createEditorHelper() {
        editorHelper = new ShapeEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout actionChange = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);

        // This runs after super.onCreate has set the layout and attached the click listeners, so
        // both views exist here; an invisible view takes no clicks, so these two actions cannot be
        // used on this screen.
        actionChange.setVisibility(View.INVISIBLE);
        actionRandom.setVisibility(View.INVISIBLE);
    }

}
