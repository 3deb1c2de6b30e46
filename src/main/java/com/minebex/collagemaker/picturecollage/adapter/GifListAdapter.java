/*
 * Shows a list of GIFs in a RecyclerView and gives each card a save button and a share button. The
 * activity type picks the behaviour. MyGifPhotoActivity and BirthdayGifListActivity load through
 * the app's ImageLoader and use GifDownloadTask for both buttons. MyMessagesActivity displays
 * through Universal Image Loader and saves or shares the file already in that library's disk
 * cache. Any other activity gets no image and buttons that do nothing. Each button stores its row
 * position in its tag, and the click handler reads it back to find the path in gifPaths.
 */
package com.minebex.collagemaker.picturecollage.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.birthdays.activities.BirthdayGifListActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyGifPhotoActivity;
import com.minebex.collagemaker.picturecollage.mycustom.MyMessagesActivity;
import com.minebex.collagemaker.picturecollage.util.GifDownloadTask;
import com.minebex.collagemaker.picturecollage.util.ImageLoader;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class GifListAdapter extends RecyclerView.Adapter<GifListAdapter.GifViewHolder> {

    private ArrayList<String> gifPaths = new ArrayList<>();
    private Activity activity;

    public GifListAdapter(Activity activity, String url, ArrayList<String> gifUrls) {
        this.activity = activity;
        // The list passed in replaces the empty default list rather than being copied, so changes
        // the caller makes later are visible to getItemCount.
        this.gifPaths = gifUrls;
        ProgressDialog progressDialog = new ProgressDialog(activity);
    }

    /**
     * Used by the save button; this passes false as the task's last argument, while
     * downloadGifQuietly passes true. Any exception thrown while creating or starting the task is
     * printed and the click has no other effect.
     */
    private void downloadGif(int position) {
        try {
            GifDownloadTask task = new GifDownloadTask(activity, gifPaths.get(position), "Please wait...", "Downloading Gif from server...", false);
            task.execute(new String[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Used by the share button; there is no try block here, so an exception from creating or
     * starting the task reaches the click handler.
     */
    private void downloadGifQuietly(int position) {
        GifDownloadTask task = new GifDownloadTask(activity, gifPaths.get(position), "Please wait...", "Downloading Gif from server...", true);
        task.execute(new String[0]);
    }

    @Override
    public void onBindViewHolder(GifViewHolder holder, int position) {
        String path = gifPaths.get(position);
        // The activity type chosen here must match the checks in both click listeners, because
        // each branch uses a different image library and cache.
        if(activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
            ImageLoader.loadImage(path, holder.gifImage);
        } else if(activity instanceof MyMessagesActivity) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, holder.gifImage);
        }
        // The position is stored on the button so the listener reads it when clicked; e.g. tag 3
        // is parsed back to 3 and selects gifPaths.get(3).
        holder.saveButton.setTag(position);
        holder.shareButton.setTag(position);
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                if(activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
                    downloadGif(pos);
                } else if(activity instanceof MyMessagesActivity) {
                    try {
                        // Finds the file Universal Image Loader cached for this URL and copies it
                        // into a camera file. Any exception here, for example when the image was
                        // never cached, shows a retry toast instead of a path.
                        File f = DiskCacheUtils.findInCache(gifPaths.get(pos), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
                        String newPath = MediaUtils.copyToCameraFile(activity, f);
                        Toast.makeText(activity, "Image is saved at " +newPath, Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                if(activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
                    downloadGifQuietly(pos);
                } else if(activity instanceof MyMessagesActivity) {
                    try {
                        File f = DiskCacheUtils.findInCache(gifPaths.get(pos), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiskCache());
                        // A null or missing cache file skips the copy and shows the retry toast.
                        if (f != null && f.exists()) {
                            String newPath = MediaUtils.copyToCameraFile(activity, f);
                            // The copy's returned path is parsed as a Uri and handed to
                            // MediaUtils.shareImage.
                            MediaUtils.shareImage(activity, Uri.parse(newPath));
                        } else {
                            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        MediaUtils.logException(e);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifPaths.size();
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_card_item, parent, false);
        return new GifViewHolder(v);
    }

    /**
     * Finds the save button, share button and image in gif_card_item once per inflated view, so
     * binding can reuse them.
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {

        public ImageView saveButton;
        public ImageView shareButton;
        public ImageView gifImage;

        public GifViewHolder(View view) {
            super(view);
            saveButton = (ImageView) view.findViewById(R.id.ivGifSave);
            shareButton = (ImageView) view.findViewById(R.id.ivGifShare);
            gifImage = (ImageView) view.findViewById(R.id.gifView);
        }
    }
}
