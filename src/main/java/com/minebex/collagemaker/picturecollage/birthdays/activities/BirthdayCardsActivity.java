/*
 * Shows a birthday-card browser with a share button. onCreate binds the views and calls
 * loadBirthdayCards, which fetches a list of StickerImages from the URL stored under key "40" in
 * MyApplication's image links and hands it to showSubCards. showSubCards puts a
 * StickerCategoryAdapter on the horizontal cards list, passing it the grid list and this activity
 * as listener, then selects the first image of the first entry. onItemSelected shows the full-size
 * image and records its URL in mainImageUrl. The share button looks that URL up in the image
 * loader's disk cache, copies the file and shares the copy through MediaUtils.
 */
package com.minebex.collagemaker.picturecollage.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.mycustom.MyApplication;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.adapter.StickerCategoryAdapter;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;


import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends ToolbarBaseActivity implements OnItemSelectedListener {

    LinearLayoutManager cardsLayoutManager;

    RecyclerView cardsRecyclerView;
    RecyclerView subCardsRecyclerView;

    ImageView mainCardView;
    ImageButton saveButton;

    private Activity activity;
    private ArrayList<StickerImages> images = new ArrayList<>();

    private String mainImageUrl;

    /**
     * When loadConfig gives null, this returns before any dialog or request, so no cards appear.
     * The dialog is dismissed on both success and error, and on error nothing else changes.
     */
    private void loadBirthdayCards() {
        if (MyApplication.loadConfig() == null) {
                return;
        }
        String url = (String) MyApplication.getImageLinks().get("40");

        final ProgressDialog pd = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        pd.setTitle("Please wait...");
        pd.setMessage("Getting list of birthday cards...");
        pd.setCancelable(true);
        pd.show();

        ApiClient.getInstance(activity).getBirthdays(url, new ParsedRequestListener<ArrayList<StickerImages>>() {
            @Override
            public void onResponse(ArrayList<StickerImages> list) {
                pd.dismiss();
                showSubCards(list);
            }

            @Override
            public void onError(ANError anError) {
                pd.dismiss();
            }
        });
    }

    /**
     * Uses the first image URL of the first entry. An empty list or an entry with no images
     * throws, which is caught and printed, so the main view stays blank and mainImageUrl stays
     * null.
     */
    private void showFirstImage(ArrayList<StickerImages> images) {
        try {
            String firstImageUrl = (String) images.get(0).getImages().get(0);
            onItemSelected(firstImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the base context with the saved language before the activity uses it, so resources
     * such as the toolbar title string resolve in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    /**
     * String.replace changes every "small" in the URL, so ".../small/a.png" becomes
     * ".../full/a.png". The rewritten URL is the one displayed and stored, so the share button
     * looks up the cache under the same key the image was loaded with.
     */
    @Override
    public void onItemSelected(String url) {
        // Show the full-size version of the selected thumbnail
        url = url.replace("small", "full");
        ImageLoader.getInstance().displayImage(url, mainCardView);
        mainImageUrl = url;
    }

    /**
     * The adapter goes on cardsRecyclerView, while subCardsRecyclerView and this listener are
     * handed to it. Selections made through it come back to onItemSelected.
     */
    public void showSubCards(ArrayList<StickerImages> images) {
        StickerCategoryAdapter imagesAdapter = new StickerCategoryAdapter(images,
                subCardsRecyclerView, this);
        cardsRecyclerView.setAdapter(imagesAdapter);
        showFirstImage(images);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_birthday_cards);
        initViews();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_card));

        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        saveButton.setImageResource(R.drawable.icon_share_black_unpress);

        // These views are looked up before loadBirthdayCards starts, because showSubCards and
        // onItemSelected use them once the response arrives.
        cardsRecyclerView = (RecyclerView) findViewById(R.id.rvCards);
        subCardsRecyclerView = (RecyclerView) findViewById(R.id.rvSubCards);
        mainCardView = (ImageView) findViewById(R.id.ivMainCard);

        loadBirthdayCards();


        cardsLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        cardsRecyclerView.setLayoutManager(cardsLayoutManager);


        // The sub-card list is laid out as a grid of 6 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
                6);
        subCardsRecyclerView.setLayoutManager(gridLayoutManager);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // mainImageUrl is null until a card has been displayed, so a tap before then
                    // does nothing. Any exception from the cache lookup, copy or share is caught
                    // and printed, so a failed share leaves the screen unchanged.
                    if (mainImageUrl != null) {
                        // Share the cached copy of the currently shown card
                        File file = DiskCacheUtils.findInCache(mainImageUrl, ImageLoader.getInstance().getDiskCache());
                        String copy = MediaUtils.copyToCameraFile(BirthdayCardsActivity.this, file);
                        MediaUtils.shareToInstagram(activity, new File(copy));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
