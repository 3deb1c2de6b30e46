/*
 * Test screen that fills cross-promotion widgets from a CrossRespose: a native view, a banner, an
 * icon row, an exit dialog, a popup dialog and a button that opens a "more" list. onCreate hides
 * the widgets and builds the dialogs, seeds default stored data through CrossUtils when none is
 * stored, and renders the stored data. It then asks CrossUtils.getConfig for online data and
 * renders again on success. fillCrossData indexes entities by id and resolves each placement's id
 * or id list against that map; a widget is made visible only when its data resolves. All views
 * report display, click and close events to one listener that only logs them.
 */
package com.core.adslib.sdk.crossads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.core.adslib.sdk.crossads.widget.CrossBannerView;
import com.core.adslib.sdk.crossads.widget.CrossIconView;
import com.core.adslib.sdk.crossads.widget.CrossNativeView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossHomeTest extends AppCompatActivity {
    private CrossBannerView crossBannerView;
    private CrossNativeView crossNativeView;
    private CrossIconView crossIconView;
    private Button mButtonCrossMore;
    private CrossDialogExitUtils dialogExitUtils;
    private CrossDialogPopup crossDialogPopup;
    /**
     * Maps entity id to entity for the current response, and is rebuilt on each fillCrossData
     * call.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();

    /**
     * Shared by every widget and dialog. It writes each event to CrossUtils.logs and ignores
     * onSponsoredAllClick.
     */
    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onDisplayView(String dataDisplay) {
            CrossUtils.logs("onDisplayView " + dataDisplay);
        }

        @Override
        public void onClickView(String dataClickView) {
            CrossUtils.logs("onClickView " + dataClickView);
        }

        @Override
        public void onCloseView(String dataClose) {
            CrossUtils.logs("onCloseView " + dataClose);
        }

        @Override
        public void onSponsoredAllClick(String dataClick) {

        }
    };


    /**
     * Requests each URL as a bitmap into a target that discards the result, so the only effect is
     * Glide loading and caching the images. A null or empty list does nothing.
     */
    private void downloadImageWithGlide(ArrayList<String> listImg) {
        if (listImg != null && listImg.size() > 0) {
            for (String img : listImg) {
                com.bumptech.glide.Glide.with(this)
                        .asBitmap()
                        .load(img)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }
        }

    }

    private void fillCrossData(CrossRespose crossRespose) {
        // A null response, or one with no entities, leaves the current map and widgets untouched.
        if (crossRespose == null || crossRespose.adsdata == null || crossRespose.adsdata.size() <= 0)
            return;
        crossEntityHashMap.clear();
        ArrayList<String> listImg = new ArrayList<>();
        // Every non-null image URL of each entity is collected for prefetching. Only entities with
        // a positive id enter the map, so an entity with id 0 or below can have its images
        // prefetched but can never be placed. When ids repeat, the later entity wins.
        for (CrossEntity crossEntity : crossRespose.adsdata) {
            if (crossEntity != null) {
                if (crossEntity.popupUrl != null) {
                    listImg.add(crossEntity.popupUrl);
                }
                if (crossEntity.nativeUrl != null) {
                    listImg.add(crossEntity.nativeUrl);
                }
                if (crossEntity.storeUrl != null) {
                    listImg.add(crossEntity.storeUrl);
                }
                if (crossEntity.iconUrlFull != null) {
                    listImg.add(crossEntity.iconUrlFull);
                }
                if (crossEntity.iconUrl != null) {
                    listImg.add(crossEntity.iconUrl);
                }
            }
            if (crossEntity != null && crossEntity.id > 0) {
                crossEntityHashMap.put(crossEntity.id, crossEntity);
            }
        }
        downloadImageWithGlide(listImg);
        // Native
        CrossEntity nativeData = crossEntityHashMap.get(crossRespose.homeNative);
        // Each placement is filled only when its id is in the map and its view exists. A widget
        // shown by an earlier call stays visible with its old data if the new response lacks that
        // placement.
        if (nativeData != null && crossNativeView != null) {
            crossNativeView.setVisibility(View.VISIBLE);
            crossNativeView.initCrossNative(nativeData);
            crossNativeView.setListenner(mTrackingListenner);
        }
        // Banner
        CrossEntity bannerData = crossEntityHashMap.get(crossRespose.homeBanner);
        if (bannerData != null && crossBannerView != null) {
            crossBannerView.setVisibility(View.VISIBLE);
            crossBannerView.initCrossBanner(bannerData);
            crossBannerView.setListenner(mTrackingListenner);
        }
        // Icons
        ArrayList<CrossEntity> dataIcon = new ArrayList<>();
        // Icon ids keep the order of homeList, and ids not in the map are skipped. For example,
        // homeList [3, 9, 5] with no entity 9 gives icons for 3 and 5.
        if (crossRespose.homeList != null && crossRespose.homeList.size() > 0) {
            for (int idIcon : crossRespose.homeList) {
                CrossEntity iconData = crossEntityHashMap.get(idIcon);
                if (iconData != null) {
                    dataIcon.add(iconData);
                }
            }
        }
        if (dataIcon.size() > 0 && crossIconView != null) {
            crossIconView.setVisibility(View.VISIBLE);
            crossIconView.initCrossIcon(dataIcon);
            crossIconView.setListenner(mTrackingListenner);
        }
        // Exit
        if (crossRespose.homeExit != null && crossRespose.homeExit.size() > 0) {
            CrossEntity crossExit = crossEntityHashMap.get(crossRespose.homeExit.get(0));
            if (crossExit != null && dialogExitUtils != null) {
                // initCrossData runs before setListenner here, so on the first fill the exit view
                // inside the dialog gets no listener. The dialog itself still reports display and
                // close events.
                dialogExitUtils.initCrossData(crossExit);
                dialogExitUtils.setListenner(mTrackingListenner);
            }
        }
        // Popup
        CrossEntity crossPopup = crossEntityHashMap.get(crossRespose.homePopup);
        if (crossPopup != null && crossDialogPopup != null) {
            crossDialogPopup.initCrossData(crossPopup);
            crossDialogPopup.setListenner(mTrackingListenner);
        }
        // The other list is resolved here only to decide whether to show the button;
        // ActivityCrossMoreList resolves it again from stored data.
        ArrayList<CrossEntity> dataMore = new ArrayList<>();
        if (crossRespose.otherList != null && crossRespose.otherList.size() > 0) {
            for (int idIcon : crossRespose.otherList) {
                CrossEntity moreData = crossEntityHashMap.get(idIcon);
                if (moreData != null) {
                    dataMore.add(moreData);
                }
            }
        }
        if (dataMore.size() > 0 && mButtonCrossMore != null) {
            mButtonCrossMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, since it looks up views by id. All four widgets start GONE,
     * so nothing shows until fillCrossData finds data for it.
     */
    private void initCrossView() {
        dialogExitUtils = new CrossDialogExitUtils(this);
        crossDialogPopup = new CrossDialogPopup(this);

        crossNativeView = findViewById(R.id.crossNative);
        crossBannerView = findViewById(R.id.crossBanner);
        crossIconView = findViewById(R.id.crossIconView);
        mButtonCrossMore = findViewById(R.id.showCrossMore);

        crossNativeView.setVisibility(View.GONE);
        crossBannerView.setVisibility(View.GONE);
        crossIconView.setVisibility(View.GONE);
        mButtonCrossMore.setVisibility(View.GONE);

        mButtonCrossMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityCrossHomeTest.this, ActivityCrossMoreList.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.showCrossExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogExitUtils != null) {
                    dialogExitUtils.showDialog();
                }
            }
        });

        findViewById(R.id.showCrossPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (crossDialogPopup != null) {
                    crossDialogPopup.showDialog();
                }
            }
        });
    }

    /**
     * initCrossView sets dialogExitUtils during onCreate, so back normally opens the exit dialog,
     * and the activity closes only through the dialog's Exit button.
     */
    @Override
    public void onBackPressed() {
        if (dialogExitUtils != null) {
            dialogExitUtils.showDialog();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
        initCrossView();
        // local data
        if (CrossUtils.getDataInfo(this) == null || CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata == null) {
            CrossUtils.setDataDefault(this);
        }
        // Stored data is rendered at once, so the screen is filled before the online request
        // returns.
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0)
            fillCrossData(CrossUtils.getDataInfo(this));

        // load online config data
        CrossUtils.getConfig(this, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose crossRespose) {
                // Online data replaces whatever the stored data set up, under the same rules.
                fillCrossData(crossRespose);
            }

            // Errors are ignored, and the stored data stays on screen.
            @Override
            public void onError(String error) {

            }
        });
    }

}
