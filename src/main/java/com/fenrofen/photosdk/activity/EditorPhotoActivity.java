package com.fenrofen.photosdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.R;
import com.fenrofen.photosdk.operation.EditorOperationAdapter;
import com.fenrofen.photosdk.operation.OperationType;
import com.fenrofen.photosdk.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The photo editor. It shows the photo given under SELECTED_PHOTOS (a uri string or a path) above
 * the tool strip. Save writes the photo as a JPEG into the app's folder and returns its path under
 * PREVIEW_PHOTO_PATH with RESULT_OK; close returns RESULT_CANCELED. A photo that cannot be read
 * closes the editor with a message.
 */
public class EditorPhotoActivity extends BaseActivity implements EditorOperationAdapter.OnItemSelected {
    public static final String SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String PREVIEW_PHOTO_PATH = "PREVIEW_PHOTO_PATH";

    protected Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.amo_sdk_activity_editor);
        photo = loadPhoto(getIntent().getStringExtra(SELECTED_PHOTOS));
        if (photo == null) {
            showMessage(R.string.some_error);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_editor_photo)).setImageBitmap(photo);
        RecyclerView tools = findViewById(R.id.rv_editor_tools);
        tools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tools.setAdapter(new EditorOperationAdapter(this, getIntent().getBooleanExtra("IS_BEAUTY_DETECT", false), 0));
        findViewById(R.id.btn_editor_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_editor_save).setOnClickListener(v -> save());
    }

    private Bitmap loadPhoto(String source) {
        if (source == null) {
            return null;
        }
        Uri uri = Uri.parse(source);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(source);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void save() {
        File folder = new File(FileUtil.getRootFolder());
        folder.mkdirs();
        File file = new File(folder, "IMG_" + FileUtil.getTimeStamp() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            showMessage(R.string.some_error);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(PREVIEW_PHOTO_PATH, file.getAbsolutePath()));
        finish();
    }

    /**
     * The tools (crop, adjust, filter, stickers, ...) are not part of this editor yet.
     */
    @Override
    public void onToolSelected(OperationType operationType) {
    }
}
