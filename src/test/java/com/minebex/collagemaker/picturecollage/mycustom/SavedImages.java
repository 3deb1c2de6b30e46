package com.minebex.collagemaker.picturecollage.mycustom;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.GlScreens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Images made for a run in the app's folder: c.jpg, a.jpg, b.jpg, each a minute newer than the
 * one before, so newest first (b, a, c) is neither name order nor its reverse.
 */
public final class SavedImages {
    private static final String[] NAMES = {"c.jpg", "a.jpg", "b.jpg"};
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    public static List<File> make() throws Exception {
        shareStorage();
        File folder = new File(FileUtil.getRootFolder());
        folder.mkdirs();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            File file = new File(folder, NAMES[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                GlScreens.bitmap(COLORS[i]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
            files.add(file);
        }
        return files;
    }

    public static void shareStorage() throws Exception {
        // Android's DCIM lies under external storage (FileProvider's external-path root);
        // Robolectric puts them in two per-test folders, and FileProvider caches its roots per
        // authority for the whole run: join the two and give the provider this test's roots.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.minebex.collagemaker.picturecollage.provider", PackageManager.GET_META_DATA));
    }

    /** A provider for the run, of images unless it says otherwise; it deletes and updates nothing. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Lets background work (Glide, RxJava io) finish and its answers run on the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
