/*
 * Tests the frame picker screen, MyDownloadFrameActivity. Its data is a frames JSON written to
 * shared preferences plus PNG files created in the app's files directory, and the network is
 * switched off so the screen uses that stored list. The screen lists categories in one
 * RecyclerView and the chosen category's frames in another. A frame tap starts the collage editor,
 * returns a result to a caller, or, when opened from the birthday hub, works on birthday frames
 * only. A last test points the download at an unreachable address and checks that the screen
 * reports each failure instead of leaving its progress dialog up.
 */
package com.minebex.collagemaker.picturecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyHomeNewActivity;
import com.minebex.collagemaker.picturecollage.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDownloadFrameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With no active network, the screen falls back to the stored list. In the last test, where no
     * list is stored, it shows an alert instead.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Builds the frame file path from category and index: for example, category 1, index 0 gives
     * frame10.png in the files directory.
     */
    private String frame(int category, int index) {
        return new File(app.getFilesDir(), "frame" + category + index + ".png").getPath();
    }

    /** A frames list made for the run (two categories of 3 and 2 frames), stored where the screen reads it. */
    private void storeFrames() throws Exception {
        // Category c gets 3 - c frames, each a 60×60 PNG of colors[c * 3 + f]. So Love has red,
        // green and blue frames, and Birthday has yellow and magenta. Each entry uses the same
        // file path for full_image and preview.
        StringBuilder json = new StringBuilder("{\"category\":[");
        String[] names = {"Love", "Birthday"};
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};
        for (int c = 0; c < 2; c++) {
            json.append(c == 0 ? "" : ",").append("{\"name\":\"").append(names[c]).append("\",\"preview\":\"\",\"color_code\":\"ffffff\",\"sub_category\":[");
            for (int f = 0; f < 3 - c; f++) {
                String png = frame(c, f);
                Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colors[c * 3 + f]);
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                json.append(f == 0 ? "" : ",").append("{\"full_image\":\"").append(png).append("\",\"preview\":\"").append(png).append("\"}");
            }
            json.append("]}");
        }
        // Stores the list under FrameJsonResponce, in preferences named after the package. commit
        // writes it before the screen that reads it is built.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("FrameJsonResponce", json.append("]}").toString()).commit();
    }

    /**
     * Runs the main looper's tasks that fall due within one second of clock time, so tasks posted
     * with short delays also run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeFrameTileListsStoredFramesAndATapOpensTheCollageEditorWithIt() throws Exception {
        offline();
        storeFrames();
        // The home screen gets the camera and storage permissions granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        idle();
        home.findViewById(R.id.viewFrame).performClick();
        idle();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDownloadFrameActivity.class.getName(), start.getComponent().getClassName());

        MyDownloadFrameActivity frames = Robolectric.buildActivity(MyDownloadFrameActivity.class, start).setup().get();
        idle();
        RecyclerView categories = frames.findViewById(R.id.recyclerViewCate);
        RecyclerView grid = frames.findViewById(R.id.recyclerViewContent);
        // The first category starts selected, so there are two categories and three Love frames.
        // Tapping the second category shows Birthday's two frames.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        categories.getChildAt(1).performClick();
        idle();
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping Birthday's first frame opens the collage editor with that file path and the
        // Collage_frame type, and the frame screen stays open.
        grid.getChildAt(0).performClick();
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(MyCollageMainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(frame(1, 0), editor.getStringExtra("fullImagePath"));
        assertEquals("Collage_frame", editor.getStringExtra("Home_Collage_Type"));
        assertFalse(frames.isFinishing());
    }

    @Test
    public void forResultItReturnsTheTappedFrameAndFromTheBirthdayHubItKeepsBirthdayFramesOnly() throws Exception {
        offline();
        storeFrames();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 89 is the same code the collage style panel uses for this screen.
        caller.startActivityForResult(new Intent(caller, MyDownloadFrameActivity.class), 89);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(89, request.requestCode);
        MyDownloadFrameActivity frames = Robolectric.buildActivity(MyDownloadFrameActivity.class, request.intent).setup().get();
        idle();
        ((RecyclerView) frames.findViewById(R.id.recyclerViewContent)).getChildAt(1).performClick();
        assertEquals(90, shadowOf(frames).getResultCode());
        assertEquals(frame(0, 1), shadowOf(frames).getResultIntent().getStringExtra("fullImagePath"));
        assertTrue(frames.isFinishing());

        // With the birthday flag, the category list is hidden and only Birthday's two frames are
        // listed. A tap starts an activity with the frame's path and finishes the screen.
        Intent birthday = new Intent(app, MyDownloadFrameActivity.class).putExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, true);
        frames = Robolectric.buildActivity(MyDownloadFrameActivity.class, birthday).setup().get();
        idle();
        assertEquals(View.GONE, frames.findViewById(R.id.recyclerViewCate).getVisibility());
        RecyclerView grid = frames.findViewById(R.id.recyclerViewContent);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals(frame(1, 0), shadowOf(frames).getNextStartedActivity().getStringExtra("fullImagePath"));
        assertTrue(frames.isFinishing());
    }

    /** The download ends in its error path (hidden data), behind a proxy it is not made: both say so. */
    @Test
    public void withoutAListTheScreenSaysSoInsteadOfWaiting() throws Exception {
        System.setProperty("androidnetworking.redirect", "http://127.0.0.1:9");
        // Runs once with no proxy host and once with 127.0.0.1. Each run polls up to 100 times,
        // sleeping 50 ms and idling the looper each time, until the progress dialog closes.
        for (String proxy : new String[]{"", "127.0.0.1"}) {
            System.setProperty("http.proxyHost", proxy);
            try {
                Robolectric.buildActivity(MyDownloadFrameActivity.class).setup();
                Dialog progress = ShadowDialog.getLatestDialog();
                for (int i = 0; i < 100 && progress.isShowing(); i++) {
                    Thread.sleep(50);
                    idle();
                }
                assertFalse(progress.isShowing());
            } finally {
                // The proxy property is cleared even on failure, so it does not carry into the
                // next run or into later tests.
                System.clearProperty("http.proxyHost");
            }
        }
        System.clearProperty("androidnetworking.redirect");
        // One toast per failed run gives 2. The offline case below adds the third, along with an
        // empty frame list and an alert dialog.
        assertEquals(2, ShadowToast.shownToastCount());
        offline();
        // No frames were stored in this test, so offline the screen has nothing to list.
        MyDownloadFrameActivity frames = Robolectric.buildActivity(MyDownloadFrameActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) frames.findViewById(R.id.recyclerViewContent)).getAdapter().getItemCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
