/*
 * Shows the images of one named GIF set in a vertical list. onCreate binds the RecyclerView, runs
 * MediaUtils.configureActivity through initAds, and calls loadGifs with "Birthday". loadGifs
 * fetches a list of Gifs from the URL stored under key "61" in MyApplication's image links. On a
 * response, the list replaces the gifs field and the index of the first entry whose name matches
 * is passed to showGif. showGif builds a GifListAdapter from that entry's name and image array.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.mirrorphoto.model.Gifs;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.adapter.GifListAdapter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

public class BirthdayGifListActivity extends ToolbarBaseActivity {

    private Activity activity;

    private ArrayList<Gifs> gifs = new ArrayList<>();

    RecyclerView gifRecyclerView;

    private void initAds() {
        MediaUtils.configureActivity(this);
    }

    /**
     * The dialog is shown before the config check, so that early return must dismiss it too. The
     * name match ignores case and stops at the first hit, so for names "Wedding", "BIRTHDAY",
     * "birthday" index 1 is shown. With no match no adapter is set and the list stays empty.
     */
    private void loadGifs(final String name) {
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        pd.setTitle("Please wait...");
        pd.setMessage("Getting list of gifs...");
        pd.setCancelable(true);
        pd.show();

        if (MyApplication.loadConfig() == null) {
            pd.dismiss();
            return;
        }

        String url = (String) MyApplication.getImageLinks().get("61");

        ApiClient.getInstance(activity).getGifs(url, new ParsedRequestListener<ArrayList<Gifs>>() {
            @Override
            public void onResponse(ArrayList<Gifs> list) {
                pd.dismiss();
                gifs = list;

                for (int i = 0; i < gifs.size(); i++) {
                    if (gifs.get(i).getName().equalsIgnoreCase(name)) {
                        showGif(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                pd.dismiss();
            }
        });

    }

    /**
     * position must be a valid index into gifs. It is only called with the index of a matched
     * entry from the current response.
     */
    private void showGif(int position) {
        final String name = gifs.get(position).getName();
        final ArrayList<String> images = gifs.get(position).getImageArray();
        GifListAdapter gifListAdapter = new GifListAdapter(this, name, images);
        gifRecyclerView.setAdapter(gifListAdapter);
    }

    /**
     * Applies the saved language to the base context so this screen's strings follow it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.birthday_gif_list_activity);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_gift));

        gifRecyclerView = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        // The layout manager is set before loadGifs runs, so the list is ready when showGif
        // attaches the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gifRecyclerView.setLayoutManager(layoutManager);

        initAds();

        loadGifs("Birthday");
    }
}
