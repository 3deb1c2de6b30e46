/*
 * Shows a screen of cross-promotion entries in a CrossMoreView, with a back button that finishes
 * the activity. On creation it reads the stored response from CrossUtils.getDataInfo, indexes its
 * adsdata entries by id, then picks the entries named by otherList, in that list's order, and
 * hands them to the view. Display, click, close and sponsored-all callbacks from the view are each
 * forwarded to EventTracker with the package name or title as the event name.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossRespose;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.widget.CrossMoreView;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMoreCrossAdsActivity extends AppCompatActivity {
    /**
     * Cleared and refilled on each call to fillCrossData with a non-empty adsdata; entries with id
     * 0 or below are never stored, and a repeated id keeps the later entry.
     */
    private HashMap<Integer, CrossEntity> entriesById = new HashMap<>();

    private CrossMoreView crossMoreView;

    /**
     * Registered on the view in onCreate before any data is filled in, so the view has its
     * listener from the start.
     */
    private CrossTrackingListenner trackingListener = new CrossTrackingListenner() {
        @Override
        public void onDisplayView(String packageName) {
            EventTracker.trackEvent(packageName);

        }

        @Override
        public void onClickView(String packageName) {
            EventTracker.trackEvent(packageName);
        }

        @Override
        public void onCloseView(String packageName) {
            EventTracker.trackEvent(packageName);
        }

        @Override
        public void onSponsoredAllClick(String title) {
            EventTracker.trackEvent(title);
        }
    };

    /**
     * Example: adsdata ids 3, 5, 0 with otherList 5, 7, 3 yields [entry 5, entry 3]; 0 is never
     * indexed and 7 has no match. If nothing matches, initCrossMore is not called.
     */
    private void fillCrossData(CrossRespose mGsonCross) {
        if (mGsonCross != null) {
            ArrayList<CrossEntity> adsdata = mGsonCross.adsdata;
            if (null != adsdata && adsdata.size() > 0) {
                entriesById.clear();
                for (CrossEntity dataCross : mGsonCross.adsdata) {
                    int id = dataCross.id;
                    if (id > 0) {
                        entriesById.put(id, dataCross);
                    }
                }

                ArrayList<CrossEntity> crossDatas = new ArrayList<>();
                ArrayList<Integer> otherList = mGsonCross.otherList;
                if (null != otherList && otherList.size() > 0) {
                    for (int id : mGsonCross.otherList) {
                        CrossEntity dataEntity = entriesById.get(id);
                        if (null != dataEntity) {
                            crossDatas.add(dataEntity);
                        }
                    }
                }
                if (crossDatas.size() > 0) {
                    if (crossMoreView != null) {
                        crossMoreView.initCrossMore(crossDatas);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);

        crossMoreView = findViewById(R.id.crossMoreView);
        findViewById(R.id.btnCrossBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        crossMoreView.setListenner(trackingListener);

        // Only non-empty adsdata reaches fillCrossData; otherwise the view is left without data.
        if (CrossUtils.getDataInfo(this) != null) {
            if (CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
                fillCrossData(CrossUtils.getDataInfo(this));
            }
        }

    }

}
