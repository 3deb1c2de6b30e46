package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.PreferenceStore;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.surface.listener.SurfaceListener;
import com.minebex.collagemaker.picturecollage.mycustom.SavedImages;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared setup of the GL screens' tests: GL shadows, storage, photos made for the run, the surface's GL thread. */
public class GlScreens {

    /** Keeps the shader text the surfaces hand to GL, which compiles nothing here. */
    @Implements(GLES20.class)
    public static class ShaderLog extends ShadowGLES20 {
        static final List<String> sources = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.add(source);
        }

        public static String lastFragmentProgram() {
            synchronized (sources) {
                for (int i = sources.size() - 1; i >= 0; i--) {
                    if (sources.get(i).contains("gl_FragColor")) return sources.get(i);
                }
            }
            return "";
        }
    }

    /** The shader log, with the limits a device's GL reports: 16 texture units, 4096 px textures. */
    @Implements(GLES20.class)
    public static class DeviceGl extends ShaderLog {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 16;
        }
    }

    public static void setUpStorage() throws Exception {
        ShaderLog.sources.clear();
        SavedImages.shareStorage();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        ImageHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    public static File photo(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The stores bind to the first context they see; dropped, they bind to this test's application. */
    public static void freshStores() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageHelper.class, "instance", null);
    }

    public static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A picture saved in the app's folder, 60 px wide, of one colour. */
    public static void assertHolds(File saved, int color) {
        assertEquals(ImageHelper.getCachedInstance().getRootFolder(), saved.getParentFile());
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(60, read.getWidth());
        assertEquals(color, read.getPixel(30, 20));
    }

    /** The screen {@code screen} started by {@code activity}, among the others it started. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Equal within what JPEG changes. */
    public static void assertSameColor(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    /** Runs step on the surface's GL thread after everything queued there before, then idles the main looper. */
    public static void onGlThread(GLSurfaceView view, Runnable step) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        view.queueEvent(() -> {
            try {
                step.run();
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        idle(500);
    }

    /** The capture a tap asked of the surface, handed to its listener as the GL thread would (GL reads nothing here). */
    public static void capture(GLSurfaceView view, int color) throws InterruptedException {
        onGlThread(view, () -> { });
        assertTrue("no capture was asked", ReflectionHelpers.<Boolean>getField(view, "captureRequested"));
        onGlThread(view, () -> ReflectionHelpers.<SurfaceListener>getField(view, "listener").onBitmapReady(bitmap(color)));
    }

    /** The surface as the GL thread brings it up: created, sized to width x height px, a first frame if draw. */
    public static GLSurfaceView startSurface(GLSurfaceView view, int width, int height, boolean draw) throws InterruptedException {
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) view;
        onGlThread(view, () -> {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            if (draw) renderer.onDrawFrame(null);
        });
        onGlThread(view, () -> { });
        return view;
    }

    /** The screen's surface: created, sized to 600x600 px, first frame. */
    public static GLSurfaceView startSurface(Activity activity) throws InterruptedException {
        return startSurface(find(activity.getWindow().getDecorView(), GLSurfaceView.class), 600, 600, true);
    }

    public static void idle() {
        idle(1000);
    }

    public static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the item at position of the bar (main operations or sub-list) last shown in container. */
    public static void tapBar(Activity activity, int containerId, int position) {
        bar(activity.findViewById(containerId)).getChildAt(position).performClick();
        idle();
    }

    static ViewGroup bar(View view) {
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof HorizontalScrollView) return (ViewGroup) ((ViewGroup) child).getChildAt(0);
            if (child instanceof ViewGroup && bar(child) != null) return bar(child);
        }
        return null;
    }

    /** A finger down and up at (x, y) of the surface, in the pixels its renderer was sized to. */
    public static void tap(View surface, float x, float y) {
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Answers the dialog last shown with its OK button, after typing text into its field if any. */
    public static void answerDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
