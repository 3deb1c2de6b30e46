/*
 * Runs the share target, the mirror editor and the mirror camera under Robolectric with the
 * GlScreens helpers and the ShaderLog shadow. Each test starts an activity from the intent that
 * would really reach it, starts its GL surface at 600 by 400, then works it through its views by
 * id. The editor and camera tests compare the last fragment program in ShaderLog with code built
 * from fresh mirror and effect objects, set up as the presenter's halfEffect says. Both of those
 * tests end by capturing the surface and checking that the saved file reached GalleryActivity.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.effect.SepiaEffect;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.overlay.GlOverlay;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.MirrorEffectU;
import com.minebex.collagemaker.picturecollage.mirrorphoto.mirrorphoto.surface.effect.RadialMirror41;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

/** The share target, the mirror editor and the mirror camera, each from its real start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlScreens.ShaderLog.class)
public class MirrorPhotoTest {

    @Before
    public void setUp() throws Exception {
        // setUpStorage runs before each test, ahead of any photo or capture.
        setUpStorage();
    }

    /**
     * The file is the INTENT_FILE extra of the GalleryActivity intent that started returns;
     * assertHolds checks it against the capture colour, and the source activity must then be
     * finishing.
     */
    static void assertSavedAndGalleryOpened(Activity activity, int color) {
        assertHolds((File) started(activity, GalleryActivity.class).getSerializableExtra("INTENT_FILE"), color);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharedImageAsksForStorageAndOpensTheMirrorEditorOnIt() throws Exception {
        File shared = photo("shared.jpg", Color.BLUE);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // As the sending app's startActivity hands it over: the stream also travels as ClipData.
        send.migrateExtraStreamToClipData();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must send an image share to MainActivity; launching it directly would not
        // test that.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(send, 0).activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The editor receives the shared stream as a File array in INTENT_FILES, not as a Uri.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertArrayEquals(new Serializable[]{shared}, (Object[]) editor.getSerializableExtra("INTENT_FILES"));
        MirrorEditorActivity opened = Robolectric.buildActivity(MirrorEditorActivity.class, editor).setup().get();
        // The GL surface is the first child of center_rl.
        MirrorGLSV surface = (MirrorGLSV) ((ViewGroup) opened.findViewById(R.id.center_rl)).getChildAt(0);
        startSurface(surface, 600, 400, false);
        // The overlay's path shows that the surface loaded the shared file.
        assertEquals(shared.getPath(), ((GlOverlay) ReflectionHelpers.getField(surface, "filter")).getPath());
    }

    @Test
    public void editorBuildsTheChosenMirrorAndEffectAndSavesWhatTheSurfaceCaptures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirrorEditorActivity.class)
                .putExtra("INTENT_FILES", new File[]{photo("edit.jpg", Color.GREEN)});
        MirrorEditorActivity editor = Robolectric.buildActivity(MirrorEditorActivity.class, intent).setup().get();
        // The presenter is read by field name so that its halfEffect flag can be used below;
        // renaming that field breaks this test.
        SurfaceListener presenter = ReflectionHelpers.getField(editor, "editorHelper");
        MirrorGLSV surface = (MirrorGLSV) ((ViewGroup) editor.findViewById(R.id.center_rl)).getChildAt(0);
        startSurface(surface, 600, 400, false);

        View menu = editor.findViewById(R.id.operations_ll);
        ViewGroup lists = editor.findViewById(R.id.menus_ll);
        // Operation id 0 opens the mirror list and id 1 the effect list; list ids follow the order
        // of allMirrors and allEffects, so 3 is MirrorEffectU and 5 is SepiaEffect.
        menu.findViewById(0).performClick();
        // Id 21 exists only if all 22 mirrors, ids 0 to 21, were listed.
        assertNotNull("22 mirrors", lists.findViewById(21));
        lists.findViewById(3).performClick();
        menu.findViewById(1).performClick();
        idle(500);
        lists.findViewById(5).performClick();
        onGlThread(surface, () -> { });

        MirrorEffectU mirror = new MirrorEffectU();
        SepiaEffect effect = new SepiaEffect();
        // The expected code comes from fresh objects, so half must follow the presenter's current
        // setting.
        boolean half = ReflectionHelpers.getField(presenter, "halfEffect");
        for (int toggle = 0; toggle < 2; toggle++) {
            mirror.setHasEffect(half);
            String program = ShaderLog.lastFragmentProgram();
            assertTrue(program, program.contains(mirror.getShaderCode()) && program.contains(effect.getFragmentCode()));
            // The effect on one half is drawn by the mirror; on the whole picture, after the mirror.
            assertEquals(program, !half, program.lastIndexOf(effect.getShaderCode()) > program.indexOf(mirror.getShaderCode()));
            ((ViewGroup) lists.getChildAt(0)).getChildAt(0).performClick();
            onGlThread(surface, () -> { });
            half = !half;
        }

        editor.findViewById(R.id.action_done).performClick();
        // The surface's capture is fed white, and the saved file must then hold white.
        capture(surface, Color.WHITE);
        assertSavedAndGalleryOpened(editor, Color.WHITE);
    }

    @Test
    public void cameraPreviewsTheChosenMirrorSavesTheCaptureAndOpensItsSettings() throws Exception {
        // The intent the gallery's camera button sends.
        Application app = RuntimeEnvironment.getApplication();
        // The camera's class name is built from the package name and the camera_class string.
        Intent start = new Intent().setClassName(app, app.getPackageName() + "." + app.getString(R.string.camera_class));
        MirrorCameraActivity camera = Robolectric.buildActivity(MirrorCameraActivity.class, start).setup().get();
        SurfaceListener presenter = ReflectionHelpers.getField(camera, "helper");
        // The activity must have a camera, and the preview must be running once the surface has
        // started.
        assertNotNull(camera.getCamera());
        GLSurfaceView preview = (GLSurfaceView) ((ViewGroup) camera.findViewById(R.id.preview_rl)).getChildAt(0);
        startSurface(preview, 600, 400, false);
        assertTrue(shadowOf(camera.getCamera()).isPreviewing());

        camera.findViewById(R.id.camera_r1_btn).performClick();
        // camera_r1_btn shows the mirror menu; id 9 is RadialMirror41 in allMirrors order.
        camera.findViewById(R.id.menu_ll).findViewById(9).performClick();
        onGlThread(preview, () -> { });
        RadialMirror41 mirror = new RadialMirror41();
        // The camera draws mirrors in their preview form, so the expected code uses that form too.
        mirror.setPreview(true);
        mirror.setHasEffect(ReflectionHelpers.getField(presenter, "halfEffect"));
        assertTrue(ShaderLog.lastFragmentProgram().contains(mirror.getShaderCode()));

        camera.findViewById(R.id.camera_settings_btn).performClick();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        assertEquals(SimpleBaseActivity.class.getName(), settings.getComponent().getClassName());
        // Settings open SimpleBaseActivity, whose preferences must include
        // PREF_SHOW_AFTER_CAPTURE.
        assertNotNull(Robolectric.buildActivity(SimpleBaseActivity.class, settings).setup().get().findPreference("PREF_SHOW_AFTER_CAPTURE"));

        camera.findViewById(R.id.camera_capture_ib).performClick();
        capture(preview, Color.WHITE);
        assertSavedAndGalleryOpened(camera, Color.WHITE);
    }
}
