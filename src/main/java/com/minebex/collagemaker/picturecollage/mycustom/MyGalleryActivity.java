/*
 * Lists the app's saved .jpg files in a three-column grid, newest first, and opens the editor
 * screen on a tap. onResume rebuilds the static photos list from disk each time and refreshes the
 * adapter, which reads that list directly. The editor receives only a position into photos. A file
 * passed as INTENT_FILE survives recreation through the saved state. Once that file appears in the
 * list, it opens in the editor with isAfterEdit true, a single time.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrofen.photosdk.utils.FileUtil;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.item.Photo;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.photolib.MyPhotoEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * "My creations": the image files in the app's folder, newest first, in a grid.
 * A tap opens the photo viewer, which pages through the same static photos list. Opened with
 * INTENT_FILE (an image just saved), it opens that image in the viewer once it is listed.
 */
public class MyGalleryActivity extends ToolbarBaseActivity {
    /**
     * loadPhotos replaces this list as a whole rather than changing it in place, so code still
     * holding the old list keeps the old contents.
     */
    public static List<Photo> photos = new ArrayList<>();

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private View emptyView;
    /**
     * The file to open after saving; it is set to null once opened, so a later resume does not
     * open it again.
     */
    private File savedFile;

    protected void openEditor(int position, boolean isAfterEdit) {
        Intent intent = new Intent(this, MyPhotoEditorActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }

    private void loadPhotos() {
        List<File> files = new ArrayList<>(ImageHelper.listImageFiles(new File(FileUtil.getRootFolder()), ".jpg"));
        // Descending by modification time: comparing f2 with f1 puts the newest file first.
        Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        List<Photo> list = new ArrayList<>();
        for (File file : files) {
            // A FileProvider uri: the viewer shares it, and deletes the file through it.
            list.add(new Photo(file.lastModified(), file.getName(), new Date(file.lastModified()),
                    FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)));
        }
        photos = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initViews();
        setToolbarTitle(getString(R.string.lbl_my_creative));
        // Read from the intent on first creation and from the saved bundle afterwards, so a file
        // already opened (now null) stays null after recreation.
        savedFile = savedInstanceState == null ? (File) getIntent().getSerializableExtra("INTENT_FILE")
                : (File) savedInstanceState.getSerializable("INTENT_FILE");
        emptyView = findViewById(R.id.tv_gallery_empty);
        RecyclerView grid = findViewById(R.id.rv_gallery);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView thumb = new ImageView(parent.getContext());
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Row height is a third of the grid's width at creation, so a cell filling its
                // column's third of the width comes out square.
                thumb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(thumb) {
                };
                // The position is read at click time because a holder can move after binding; it
                // is -1 (NO_POSITION) while an update is still pending.
                thumb.setOnClickListener(v -> openEditor(holder.getAdapterPosition(), false));
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Glide.with(MyGalleryActivity.this).load(photos.get(position).getContentUri()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        grid.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("INTENT_FILE", savedFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so photos saved or deleted meanwhile show up.
        loadPhotos();
        // The whole list was replaced, so the adapter gets a full change notification.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        if (savedFile != null) {
            for (int i = 0; i < photos.size(); i++) {
                // Matched by file name against each Photo's display name. If the file is not
                // listed yet, savedFile is kept and checked again on the next resume.
                if (savedFile.getName().equals(photos.get(i).getDisplayName())) {
                    // Cleared before the editor starts, so coming back to this screen does not
                    // reopen the file.
                    savedFile = null;
                    openEditor(i, true);
                    break;
                }
            }
        }
    }
}
