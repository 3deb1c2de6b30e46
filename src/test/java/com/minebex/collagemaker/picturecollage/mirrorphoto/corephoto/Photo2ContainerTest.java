/*
 * Walks the two-photo screen as a user would: picker results fill both slots, a slot's popup
 * deletes or edits its photo, and Next opens the blender. pick stands in for the multi-picker by
 * checking the request asks for exactly count photos and feeding paths back as RESULT_OK. popup
 * taps a slot and answers its PopupMenu directly through onMenuItemClick. The filters editor runs
 * on the GL test shadow, and its result is handed back to the container. The blender is then
 * checked for the slot files in slot order.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupMenu;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.FiltersEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyPhoto2ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The two-photo screen: slots from the picker, a slot edited, then the blender opens with both. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.DeviceGl.class)
public class Photo2ContainerTest {

    static ShadowActivity.IntentForResult pick(Activity container, int count, File... photos) {
        container.findViewById(R.id.action_add).performClick();
        // The picker request's min and max are both count: 2 while both slots are empty, 1 once a
        // single slot has been emptied.
        ShadowActivity.IntentForResult pick = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(MyMultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(count, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        assertEquals(count, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        String[] paths = new String[photos.length];
        for (int i = 0; i < photos.length; i++) paths[i] = photos[i].getPath();
        // The result is delivered against the same request intent, so it reaches onActivityResult
        // with the request code the container used.
        shadowOf(container).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        return pick;
    }

    /** The slot's popup as its tap shows it, answered with item. */
    static void popup(MyPhoto2ContainerActivity container, int slotView, String menu, int item) {
        container.findViewById(slotView).performClick();
        // The popup is read from the container's field by name, menu1 or menu2, after the slot tap
        // has built it.
        PopupMenu popup = ReflectionHelpers.getField(container, menu);
        container.onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void twoSlotsFromThePickerOneEditedThenTheBlenderOpensWithBoth() throws Exception {
        setUpStorage();
        File red = photo("red.jpg", Color.RED), green = photo("green.jpg", Color.GREEN), blue = photo("blue.jpg", Color.BLUE);
        MyPhoto2ContainerActivity container = Robolectric.setupActivity(MyPhoto2ContainerActivity.class);
        pick(container, 2, red, green);
        assertEquals(View.GONE, container.findViewById(R.id.photo1_add_ib).getVisibility());
        popup(container, R.id.photo1_iv, "menu1", R.id.btn_delete);
        assertEquals(View.VISIBLE, container.findViewById(R.id.photo1_add_ib).getVisibility());
        // Earlier starts are cleared so the null check below can only see something that Next
        // itself started.
        shadowOf(container).clearNextStartedActivities();
        container.findViewById(R.id.btn_next).performClick();   // one slot empty: nothing opens
        assertEquals(container.getString(R.string.str_select_two_photos), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(container).getNextStartedActivity());
        pick(container, 1, blue);                       // one photo fills the emptied first slot

        popup(container, R.id.photo2_iv, "menu2", R.id.btn_edit);
        ShadowActivity.IntentForResult edit = shadowOf(container).getNextStartedActivityForResult();
        // Editing the second slot uses request code 202; PhotoEditorsTest sees 201 for the first
        // slot.
        assertEquals(202, edit.requestCode);
        FiltersEditorBaseActivity editor = Robolectric.buildActivity(FiltersEditorBaseActivity.class, edit.intent).setup().get();
        GLSurfaceView surface = startSurface(editor);
        editor.findViewById(R.id.action_done).performClick();
        // After Done, capture hands the surface a yellow frame as its rendered output, and the
        // editor writes that frame to the INTENT_FILE from the request.
        capture(surface, Color.YELLOW);
        File edited = (File) edit.intent.getSerializableExtra("INTENT_FILE");
        assertSameColor(Color.YELLOW, BitmapFactory.decodeFile(edited.getPath()).getPixel(30, 20));
        // The edit lands in a new file, so the green photo picked for the slot keeps its pixels.
        assertSameColor(Color.GREEN, BitmapFactory.decodeFile(green.getPath()).getPixel(30, 20));   // the picked photo stays
        // The editor's own result code and intent are passed back, so the container replaces slot
        // two with the edited file.
        shadowOf(container).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        container.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(container).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), next.getComponent().getClassName());
        // Slot order is kept: blue refilled slot one after the delete, and the edited file is in
        // slot two.
        assertArrayEquals(new File[]{blue, edited}, (File[]) next.getSerializableExtra("INTENT_FILES"));
        PhotoBlenderBaseActivity blender = Robolectric.buildActivity(PhotoBlenderBaseActivity.class, next).setup().get();
        // The blender's surface filter must have been loaded with both paths in the same order.
        Object filter = ReflectionHelpers.getField(startSurface(blender), "filter");
        assertEquals(blue.getPath(), ReflectionHelpers.getField(filter, "firstPath"));
        assertEquals(edited.getPath(), ReflectionHelpers.getField(filter, "secondPath"));
    }
}
