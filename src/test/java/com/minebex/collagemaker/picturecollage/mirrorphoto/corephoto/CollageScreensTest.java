package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.widget.SeekBar;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.TransformableItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MineBexBaseActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyMultiPhotoPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The grid, shape and free collages and the part editor and camera they open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.DeviceGl.class)
public class CollageScreensTest {

    @Before
    public void setUp() {
        setUpStorage();
        PreferenceStore.getInstance().putInt("PREF_COLLAGE_BG_COLOR", 0x1000010);
    }

    static <T extends Activity> T open(Class<T> screen, File[] files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("INTENT_FILES", files)
                .putExtra("INTENT_FILE", new File(ImageHelper.getCachedInstance().getRootFolder(), "collage.jpg"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static List<TransformableItem> items(GLSurfaceView surface) {
        return ReflectionHelpers.getField(surface, "items");
    }

    /** Done captures the surface: its capture callback gets the bitmap; the file and the gallery follow. */
    static File save(PhotoEditorActivity screen, int color) {
        screen.findViewById(R.id.action_done).performClick();
        screen.editorHelper.onBitmapReady(bitmap(color));
        idle();
        Intent gallery;
        do {
            gallery = shadowOf(screen).getNextStartedActivity();
        } while (!GalleryActivity.class.getName().equals(gallery.getComponent().getClassName()));
        File saved = (File) gallery.getSerializableExtra("INTENT_FILE");
        assertSameColor(color, BitmapFactory.decodeFile(saved.getPath()).getPixel(30, 20));
        assertTrue(screen.isFinishing());
        return saved;
    }

    @Test
    public void gridCollageFillsItsPiecesAndTakesLayoutBorderBackgroundSwapTextAndSaves() throws Exception {
        // As the template screen opens it: three empty pieces.
        MineBexBaseActivity grid = open(MineBexBaseActivity.class, new File[3]);
        GLSurfaceView surface = startSurface(grid);
        grid.findViewById(R.id.action_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MyMultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(3, pick.intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        File red = photo("red.jpg", Color.RED), green = photo("green.jpg", Color.GREEN), blue = photo("blue.jpg", Color.BLUE);
        shadowOf(grid).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{red.getPath(), green.getPath(), blue.getPath()}));
        onGlThread(surface, () -> { });
        assertEquals(green.getPath(), items(surface).get(1).getPath());

        tapBar(grid, R.id.operations_ll, 0);           // layout: one piece above two
        tapBar(grid, R.id.menus_ll, 2);
        List<?> layouts = ReflectionHelpers.getField(grid.editorHelper, "layouts");
        assertSame(layouts.get(2), ReflectionHelpers.getField(surface, "layout"));

        tapBar(grid, R.id.operations_ll, 1);           // border and background
        tapBar(grid, R.id.operations_ll, 0);
        ((SeekBar) grid.findViewById(R.id.operation_sb)).setProgress(50);
        assertEquals(0.05f, ReflectionHelpers.<Float>getField(surface, "borderWidth"), 1e-6);
        Object background = ReflectionHelpers.getField(surface, "filterLayer");
        tapBar(grid, R.id.operations_ll, 3);           // pattern 3
        tapBar(grid, R.id.menus_ll, 3);
        onGlThread(surface, () -> { });
        assertEquals(1f, ReflectionHelpers.<Float>getField(background, "patternFactor"), 0);
        assertEquals(0x1000003, PreferenceStore.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));
        tapBar(grid, R.id.operations_ll, 2);           // colour: the picker's OK
        answerDialog(null);
        assertEquals(0f, ReflectionHelpers.<Float>getField(background, "patternFactor"), 0);

        tap(surface, 300, 100);                        // the top piece, then swap with the bottom left one
        tapBar(grid, R.id.operations_ll, 2);
        tap(surface, 100, 500);
        assertEquals(green.getPath(), items(surface).get(0).getPath());
        assertEquals(red.getPath(), items(surface).get(1).getPath());

        grid.onBackPressed();                          // back to the main menu, then text
        idle();
        tapBar(grid, R.id.operations_ll, 2);
        answerDialog("Hello");
        onGlThread(surface, () -> { });
        assertEquals(1, ReflectionHelpers.<List<?>>getField(ReflectionHelpers.getField(surface, "overlayLayer"), "overlays").size());

        assertEquals(new File(ImageHelper.getCachedInstance().getRootFolder(), "collage.jpg"), save(grid, Color.RED));
    }
}
