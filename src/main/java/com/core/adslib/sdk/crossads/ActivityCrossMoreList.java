/*
 * Screen that shows, in a CrossMoreView, the entities named in otherList of the stored
 * cross-promotion response, with a back button that finishes the screen. It reads only stored data
 * from CrossUtils.getDataInfo and makes no online request, so it shows nothing when no such list
 * is stored.
 */
package com.core.adslib.sdk.crossads;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.core.adslib.sdk.crossads.widget.CrossMoreView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossMoreList extends AppCompatActivity {
    private CrossMoreView crossMoreView;
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();

    /**
     * Logs display, click and close events from the list; onSponsoredAllClick does nothing.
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
     * Builds an id map from entities with a positive id, then keeps the order of otherList and
     * skips ids not in the map. For example, otherList [2, 7] with only entity 2 present shows one
     * item.
     */
    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose == null || crossRespose.adsdata == null || crossRespose.adsdata.size() <= 0)
            return;
        crossEntityHashMap.clear();
        for (CrossEntity crossEntity : crossRespose.adsdata) {
            if (crossEntity.id > 0) {
                crossEntityHashMap.put(crossEntity.id, crossEntity);
            }
        }
        // More
        ArrayList<CrossEntity> dataList = new ArrayList<>();
        if (crossRespose.otherList != null && crossRespose.otherList.size() > 0) {
            for (int idIcon : crossRespose.otherList) {
                CrossEntity moreData = crossEntityHashMap.get(idIcon);
                if (moreData != null) {
                    dataList.add(moreData);
                }
            }
        }
        if (dataList.size() > 0 && crossMoreView != null) {
            crossMoreView.initCrossMore(dataList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_list);
        crossMoreView = findViewById(R.id.crossMoreView);
        findViewById(R.id.btnCrossBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The listener is set before any data is passed to the view.
        crossMoreView.setListenner(mTrackingListenner);
        if (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata != null && CrossUtils.getDataInfo(this).adsdata.size() > 0)
            fillCrossData(CrossUtils.getDataInfo(this));

    }
}
