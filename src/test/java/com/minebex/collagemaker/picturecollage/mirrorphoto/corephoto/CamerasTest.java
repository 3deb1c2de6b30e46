/*
 * Tests the camera screens (part, blender, shape, collage and selfie), each built with the intent
 * its caller sends. They run against two Robolectric cameras and a GLSurfaceView preview whose GL
 * work the GlScreens helpers run by hand. Each test taps on-screen controls, checks what they
 * store in PreferenceStore and apply to the preview's filter, then feeds capture a solid color. It
 * then checks where the captured file goes: back to the caller as a result, to GalleryActivity, or
 * into a toast. Private fields of the preview and helper are read by reflection.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.shape.path.ShapeRenderer;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CameraBlenderActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CameraShapeActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.GalleryActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.Home2BaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.PhotoEditorBaseActivity;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.SimpleBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The cameras, each started as its caller starts it, fed a capture made for the run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerasTest {

    /**
     * Registers camera 0 as back-facing and camera 1 as front-facing, using the facing values 0
     * and 1 as Android defines them, so switching has a second camera to open.
     */
    @Before
    public void setUp() throws Exception {
        freshStores();
        setUpStorage();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /**
     * The preview is the first child of preview_rl.
     */
    static GLSurfaceView preview(Activity activity) {
        return (GLSurfaceView) ((ViewGroup) activity.findViewById(R.id.preview_rl)).getChildAt(0);
    }

    /** What the GL thread does once the preview surface exists; GL itself draws nothing here. */
    static <T extends Activity> T started(T activity) throws InterruptedException {
        // Gives the preview a 600×400 surface.
        startSurface(preview(activity), 600, 400, false);
        return activity;
    }

    /**
     * captureRequested is the preview's private flag that a capture is pending.
     */
    static boolean captureAsked(Activity camera) {
        return ReflectionHelpers.getField(preview(camera), "captureRequested");
    }

    /** A frame as the GL thread draws it (the first only lays the view out), capturing if asked. */
    static void drawFrame(Activity camera) throws InterruptedException {
        // The preview view is itself the renderer, so drawing a frame means calling its
        // onDrawFrame on the GL thread.
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) preview(camera);
        onGlThread(preview(camera), () -> renderer.onDrawFrame(null));
    }

    static List<?> applied(Activity activity) throws InterruptedException {
        // Running an empty task on the GL thread first lets earlier queued GL work finish before
        // the filter's inputs are read.
        onGlThread(preview(activity), () -> { });
        return Arrays.asList((Object[]) ReflectionHelpers.getField(ReflectionHelpers.getField(preview(activity), "filter"), "inputs"));
    }

    static void assertGalleryShows(Activity activity, int color) {
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertHolds((File) gallery.getSerializableExtra("INTENT_FILE"), color);
    }

    /** A tap, then the menu animations it starts run out. */
    static void tap(View view) {
        view.performClick();
        idle(500);
    }

    /**
     * Picks a row of the options list that a menu button opened, then lets its animation run out.
     */
    static void pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.options_lv);
        list.performItemClick(null, position, position);
        idle(500);
    }

    @Test
    public void partCameraReturnsTheCaptureToTheCollagePart() throws Exception {
        // As the collage part menu (CollageOptionsMenu.launchCamera) starts it, for request 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CameraBaseActivity.class)
                .setAction("android.media.action.IMAGE_CAPTURE");
        // Started with the IMAGE_CAPTURE action, the camera answers its caller instead of opening
        // the gallery.
        CameraBaseActivity camera = started(Robolectric.buildActivity(
                com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.CameraBaseActivity.class, intent).setup().get());
        // Setup leaves the opened camera previewing.
        assertTrue(shadowOf(camera.getCamera()).isPreviewing());

        tap(camera.findViewById(R.id.camera_capture_ib));
        capture(preview(camera), Color.WHITE);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertHolds((File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE"), Color.WHITE);
    }

    @Test
    public void blenderCameraSwitchesFlashTimerAndBlendsThenOpensTheGallery() throws Exception {
        CameraBaseActivity camera = started(Robolectric.buildActivity(CameraBlenderActivity.class).setup().get());
        Camera back = camera.getCamera();

        // Switching releases the back camera, opens camera 1 and stores 1 as the camera id.
        tap(camera.findViewById(R.id.camera_switch_btn));
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, PreferenceStore.getInstance().getCameraId());

        tap(camera.findViewById(R.id.flash_mode_btn));
        // Flash row 1 sets FLASH_MODE_ON in the camera parameters and switches the button icon to
        // flash_on_d.
        pick(camera, 1);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on_d, shadowOf(((ImageView) camera.findViewById(R.id.flash_mode_btn)).getDrawable()).getCreatedFromResId());

        tap(camera.findViewById(R.id.camera_r1_btn));
        // The menu child with view id 5 applies blenders[5] as a filter input.
        tap(camera.findViewById(R.id.menu_ll).findViewById(5));
        List<?> blenders = ReflectionHelpers.getField(camera.helper, "blenders");
        assertTrue(applied(camera).contains(blenders.get(5)));

        tap(camera.findViewById(R.id.camera_settings_btn));
        Intent settings = shadowOf(camera).getNextStartedActivity();
        // The settings screen opened from this camera has no capture-N preference.
        assertNull("no collage shots here", Robolectric.buildActivity(SimpleBaseActivity.class, settings).setup().get().findPreference("PREF_CAPTURE_N"));

        tap(camera.findViewById(R.id.self_timer_btn));
        // Timer row 1 stores 3, and the capture tap then waits for the timer.
        pick(camera, 1);
        assertEquals(3, PreferenceStore.getInstance().getSelfTimer());
        tap(camera.findViewById(R.id.camera_capture_ib));
        // Polls up to 50 times, sleeping 100 ms and idling the looper each time, until the timer
        // asks the preview for a capture.
        for (int i = 0; i < 50 && !captureAsked(camera); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the self-timer ran out and asked for the capture", captureAsked(camera));

        capture(preview(camera), Color.BLACK);
        assertTrue(camera.isFinishing());
        assertGalleryShows(camera, Color.BLACK);
    }

    @Test
    public void shapeCameraDrawsTheChosenShapeThenOpensTheGallery() throws Exception {
        CameraBaseActivity camera = started(Robolectric.buildActivity(CameraShapeActivity.class).setup().get());
        tap(camera.findViewById(R.id.camera_r1_btn));
        // Menu row 2 followed by grid item 3 stores shape id 2003 and applies socialShapes[3].
        pick(camera, 2);
        ((GridView) camera.findViewById(R.id.ops_gv)).performItemClick(null, 3, 3);
        assertEquals(2003, PreferenceStore.getInstance().getInt("PREF_SHAPE_ID", 0));
        List<?> social = ReflectionHelpers.getField(camera.helper, "socialShapes");
        assertTrue(applied(camera).contains(social.get(3)));

        tap(camera.findViewById(R.id.camera_capture_ib));
        capture(preview(camera), Color.WHITE);
        assertTrue(camera.isFinishing());
        assertGalleryShows(camera, Color.WHITE);
    }

    /**
     * Home's camera button starts the collage camera. Grid item 4 picks layout 4, and a first
     * frame lays the view out.
     */
    static CameraBaseActivity collageCameraFromHome() throws Exception {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home.findViewById(R.id.bt_home_camera).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoEditorBaseActivity.class.getName(), intent.getComponent().getClassName());
        CameraBaseActivity camera = started(Robolectric.buildActivity(PhotoEditorBaseActivity.class, intent).setup().get());
        tap(camera.findViewById(R.id.camera_r1_btn));
        ((GridView) camera.findViewById(R.id.ops_gv)).performItemClick(null, 4, 4);
        drawFrame(camera);
        return camera;
    }

    @Test
    public void collageCameraFromHomeFillsTheChosenLayoutShotByShotThenOpensTheGallery() throws Exception {
        CameraBaseActivity camera = collageCameraFromHome();
        ShapeRenderer layout = (ShapeRenderer) ((List<?>) ReflectionHelpers.getField(camera.helper, "gridList")).get(4);
        assertEquals(4, PreferenceStore.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 0));
        // The chosen layout becomes the preview's model, and its index is stored as the grid id.
        assertEquals(layout, ReflectionHelpers.getField(preview(camera), "model"));

        // pathCount - 1 taps must leave nextLayerIndex at pathCount: for example, three taps and
        // index 4 for a four-part layout. None of these taps asks for a capture on its own.
        for (int shot = 1; shot < layout.getPathCount(); shot++) {
            tap(camera.findViewById(R.id.camera_capture_ib));
            drawFrame(camera);
            assertFalse("capture-N is off until the settings turn it on", captureAsked(camera));
        }
        assertEquals("each shot stored its part", layout.getPathCount(), (int) ReflectionHelpers.<Integer>getField(preview(camera), "nextLayerIndex"));
        // The last tap captures the filled collage, which then goes to the gallery.
        tap(camera.findViewById(R.id.camera_capture_ib));
        capture(preview(camera), Color.BLACK);
        assertGalleryShows(camera, Color.BLACK);
    }

    @Test
    public void settingsStoreCaptureNThatTheCollageCameraThenReads() throws Exception {
        CameraBaseActivity camera = collageCameraFromHome();
        tap(camera.findViewById(R.id.camera_settings_btn));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        // The settings intent carries 2 when opened from this camera.
        assertEquals(2, intent.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
        SimpleBaseActivity settings = Robolectric.buildActivity(SimpleBaseActivity.class, intent).setup().get();
        Preference captureN = settings.findPreference("PREF_CAPTURE_N");
        assertFalse(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());
        ListView list = settings.getListView();
        // Clicks the list row whose item is the capture-N preference. Turning it on enables the
        // random-effect preference.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == captureN) list.performItemClick(null, i, i);
        }
        assertTrue(settings.findPreference("PREF_RANDOM_EFFECT").isEnabled());

        // With capture-N on, one tap and one frame are enough for the preview to ask for the next
        // capture by itself.
        tap(camera.findViewById(R.id.camera_capture_ib));
        drawFrame(camera);
        assertTrue("the next part's shot follows by itself", captureAsked(camera));
    }

    @Test
    public void selfieCameraSwitchesOncePerShakeAndKeepsTheCapture() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the activity is built, so the selfie screen finds it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        CameraSelfieActivity camera = started(Robolectric.buildActivity(CameraSelfieActivity.class).setup().get());
        assertTrue(shadowOf(camera.getCamera()).isPreviewing());

        // The tap switches to camera 1. The readings below switch it back to 0 only once, even
        // though two readings exceed 9.8, since a second switch would return to 1.
        tap(camera.findViewById(R.id.camera_switch_btn));
        assertEquals(1, PreferenceStore.getInstance().getCameraId());
        // One jolt, then the phone held still: the level stays above the threshold for a while.
        for (float y : new float[]{9.8f, 16f, 16f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0, y, 0}).build());
        }
        assertEquals(0, PreferenceStore.getInstance().getCameraId());

        tap(camera.findViewById(R.id.camera_capture_ib));
        capture(preview(camera), Color.WHITE);
        // The toast text holds the saved path, starting at its first slash. The screen stays open
        // after the capture.
        String toast = ShadowToast.getTextOfLatestToast();
        assertHolds(new File(toast.substring(toast.indexOf('/'))), Color.WHITE);
        assertFalse(camera.isFinishing());
    }
}
