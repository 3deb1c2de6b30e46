package com.minebex.collagemaker.picturecollage.imagesavelib;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenrofen.photosdk.activity.MyPhotoPreviewActivity;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps an image in the app's folder and shows it in the saved-photo preview, which offers the
 * share targets.
 */
public class ImageSaver {

    /**
     * The image is given as a file path, or when that is empty as a uri string (content, file or a
     * bare path). An image outside the app's folder is copied into it; one already there (also as
     * this app's FileProvider uri) is kept as it is. The saved file is media-scanned and the
     * preview is started for result under requestCode. A failure shows a toast and opens nothing.
     */
    public static void saveImage(Activity activity, String path, String uri, int requestCode) {
        File folder = new File(FileUtil.getRootFolder());
        String authority = activity.getString(R.string.file_provider_authority);
        File saved;
        try {
            Uri source = TextUtils.isEmpty(path) ? Uri.parse(uri) : Uri.fromFile(new File(path));
            String sourcePath = !TextUtils.isEmpty(path) ? path
                    : source.getScheme() == null ? source.getPath() : MediaUtils.getFilePathFromUri(activity, source);
            File own = new File(folder, String.valueOf(source.getLastPathSegment()));
            if (own.exists() && source.equals(FileProvider.getUriForFile(activity, authority, own))) {
                sourcePath = own.getPath();
            }
            if (!TextUtils.isEmpty(sourcePath) && folder.equals(new File(sourcePath).getParentFile())) {
                saved = new File(sourcePath);
            } else {
                folder.mkdirs();
                saved = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = TextUtils.isEmpty(sourcePath)
                        ? activity.getContentResolver().openInputStream(source) : new FileInputStream(sourcePath);
                     OutputStream out = new FileOutputStream(saved)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(activity, R.string.some_error, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{saved.getAbsolutePath()}, null, null);
        Uri shared = FileProvider.getUriForFile(activity, authority, saved);
        Intent intent = new Intent(activity, MyPhotoPreviewActivity.class);
        intent.putExtra(MyPhotoPreviewActivity.KEY_AFTER_SAVING_ACT_IMAGE_PATH, shared.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
