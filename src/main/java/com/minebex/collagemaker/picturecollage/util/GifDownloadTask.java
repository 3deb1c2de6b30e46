/*
 * AsyncTask flow: onPreExecute shows a dialog the user cannot dismiss, and doInBackground performs
 * the blocking download off the UI thread. onPostExecute dismisses the dialog before branching on
 * success and on the share flag. The saved file is registered with the media store only when it is
 * not shared.
 */
package com.minebex.collagemaker.picturecollage.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANResponse;
import com.minebex.collagemaker.picturecollage.R;

import java.io.File;

/**
 * Downloads a GIF into the app's folder on external storage behind a progress dialog, then shares
 * it (share) or tells where it was saved. A failed download shows a retry toast.
 */
public class GifDownloadTask extends AsyncTask<String, Void, ANResponse<String>> {
    private final Activity activity;
    private final String url;
    private final boolean share;
    private final ProgressDialog progressDialog;

    public GifDownloadTask(Activity activity, String url, String title, String msg, boolean share) {
        this.activity = activity;
        this.url = url;
        this.share = share;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected ANResponse<String> doInBackground(String... strings) {
        // The execute arguments are ignored; the constructor's url is used. Naming the file by the
        // current millisecond gives each download its own file under a folder named after the app.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        return AndroidNetworking.download(url, folder.getAbsolutePath(), "Gif_" + System.currentTimeMillis() + ".gif").build().executeForDownload();
    }

    @Override
    protected void onPostExecute(ANResponse<String> response) {
        progressDialog.dismiss();
        if (!response.isSuccess()) {
            MediaUtils.logWarning("GifDownloadTask", response.getError().getMessage());
            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
        } else if (share) {
            // The result string is the saved file's path, used here and below.
            MediaUtils.shareImage(activity, Uri.fromFile(new File(response.getResult())));
        } else {
            MediaUtils.updateMediaStore(activity, response.getResult());
            Toast.makeText(activity, "Gif is saved at " + response.getResult(), Toast.LENGTH_LONG).show();
        }
    }
}
