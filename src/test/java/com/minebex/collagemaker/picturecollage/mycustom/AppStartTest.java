/*
 * A single end-to-end start test. It finds the launcher through the package manager instead of
 * naming a class, then advances the paused main looper until the splash starts a screen. It builds
 * that screen, which is asserted to be MyHomeNewActivity, checks its tiles, opens the drawer and
 * counts its rows. The window is drawn to PNG files before and after the drawer opens, and a
 * summary line is printed.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start as Android runs it: the manifest's Application, then its launcher, through the splash
 * to home. Also the README's start command: it prints the screen reached and writes
 * target/start/home.png and target/start/home-drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherRunsThroughTheSplashToHomeWithTilesAndDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application comes from the manifest, so this checks that the manifest names
        // MyApplication.
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();

        Intent next = null;
        // Polls at most 60 times, half a second each, which is 30 seconds of looper time, and
        // stops at the first started activity. The splash's delayed work runs only as the clock is
        // advanced.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals(MyHomeNewActivity.class.getName(), next.getComponent().getClassName());

        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class, next).setup().get();
        // Two seconds of looper time let posted work run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int id : new int[]{R.id.imCameraHome, R.id.viewGrid, R.id.viewShape, R.id.viewFrame, R.id.viewCreative}) {
            // isShown holds only if the view and every ancestor are visible.
            assertTrue(home.findViewById(id).isShown());
        }
        // A relative path, resolved against the working directory of the test run.
        File dir = new File("target/start");
        dir.mkdirs();
        snapshot(home, new File(dir, "home.png"));

        home.findViewById(R.id.imageViewMenu).performClick();
        // Forty frames of 50 ms give the drawer two seconds of looper time to open.
        for (int frame = 0; frame < 40; frame++) {
            // The drawer slides in through computeScroll, which only drawing calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A 1x1 bitmap is enough, because only the draw pass is wanted, not the picture.
            home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        RecyclerView menu = home.findViewById(R.id.recycleViewMenu);
        // The drawer menu must have exactly five rows.
        assertEquals(5, menu.getAdapter().getItemCount());
        snapshot(home, new File(dir, "home-drawer.png"));
        System.out.println("Reached screen: " + home.getClass().getName() + " (" + home.getTitle() + "), drawer rows: "
                + menu.getAdapter().getItemCount() + "; pictures in " + dir.getAbsolutePath());
    }

    /**
     * Draws the decor view at its laid-out size, so it must already be laid out.
     * Bitmap.createBitmap throws on a zero width or height. The quality value 100 is ignored for
     * PNG, which is lossless.
     */
    private static void snapshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
