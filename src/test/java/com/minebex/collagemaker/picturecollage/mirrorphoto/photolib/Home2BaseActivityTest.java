/*
 * Launches the photolib home screen and follows each button and menu item to the intent it starts.
 * started reads the next intent Robolectric recorded, unwrapping a chooser, and reduces it to one
 * string per launch. The picker round trip and an incoming share must both end in PhotoLibActivity
 * on the same file, with the output file placed in ImageHelper's root folder. Stores are reset
 * before each test.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.photolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupMenu;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

/** The photolib home: its buttons, its menu and a shared image. */
@RunWith(RobolectricTestRunner.class)
public class Home2BaseActivityTest {

    @Before
    public void freshStores() {
        GlScreens.freshStores();
    }

    /**
     * This path stands for the picked and the shared image; both tests expect the editor to
     * receive this same File.
     */
    static File photo() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p.jpg");
    }

    static void assertOpensTheEditorOn(Activity activity, File photo) {
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoLibActivity.class.getName(), editor.getComponent().getClassName());
        assertArrayEquals(new File[]{photo}, (Object[]) editor.getSerializableExtra("INTENT_FILES"));
        // INTENT_FILE is the editor's output file, which must sit in the cached ImageHelper root
        // folder.
        assertEquals(ImageHelper.getCachedInstance().getRootFolder(), ((File) editor.getSerializableExtra("INTENT_FILE")).getParentFile());
    }

    static String started(Activity activity) {
        // Each call removes the intent it reads, so calls must follow the order of the clicks.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        // Explicit intents give the class name relative to the package, as in
        // .mirrorphoto.photolib.GalleryActivity; implicit ones give the action and then the data,
        // or the type when there is no data, as in android.intent.action.SEND text/plain.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getType());
    }

    @Test
    public void buttonsOpenCameraPickerGalleryAndTheMenuActions() {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home.findViewById(R.id.bt_home_camera).performClick();
        assertEquals(".mirrorphoto.photolib.PhotoEditorBaseActivity", started(home));
        home.findViewById(R.id.bt_home_more).performClick();
        assertEquals(".mirrorphoto.photolib.GalleryActivity", started(home));

        home.findViewById(R.id.bt_home_gallery).performClick();
        // The picker is started for a result and wraps ACTION_GET_CONTENT in a chooser.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returning a file Uri as the pick result must open the editor on that file.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertOpensTheEditorOn(home, photo());

        home.findViewById(R.id.bt_home_gift).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        String app = home.getPackageName();
        int[] items = {R.id.btn_rate, R.id.btn_share, R.id.btn_contact, R.id.btn_more_apps};
        String[] opened = {"android.intent.action.VIEW market://details?id=" + app, "android.intent.action.SEND text/plain",
                "android.intent.action.SENDTO mailto:" + home.getString(R.string.feedback),
                "android.intent.action.VIEW market://search?q=pub:" + home.getString(R.string.app_name)};
        for (int i = 0; i < items.length; i++) {
            // Items are clicked through the popup's listener; opened[i] is the launch expected for
            // items[i].
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(items[i]));
            assertEquals(opened[i], started(home));
        }
    }

    @Test
    public void aSharedImageOpensTheEditor() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo()));
        // As the sending app's startActivity hands it over: the stream also travels as ClipData.
        send.migrateExtraStreamToClipData();
        // The manifest must list the home screen among the share targets; launching it directly
        // would not test that.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0).stream()
                .anyMatch(target -> Home2BaseActivity.class.getName().equals(target.activityInfo.name)));
        assertOpensTheEditorOn(Robolectric.buildActivity(Home2BaseActivity.class, send).setup().get(), photo());
    }
}
