/*
 * Shows a picker of downloadable photo frames, with a horizontal row of categories above a
 * three-column grid of the chosen category's frames. When the device is online the category data
 * is requested through ApiClient; otherwise it is parsed from a cached JSON string. Both paths end
 * in the shared frameListener, which dismisses the progress dialog and calls populateCategories.
 * populateCategories fills the category row and loads the first category's frames into the grid.
 * Three intent flags shape the screen: which categories appear, where a tapped frame's image path
 * goes, and whether the screen closes after a pick.
 */
package com.minebex.collagemaker.picturecollage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.api.request.FrameData;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.FrameItem;
import com.minebex.collagemaker.picturecollage.item.StickerItem;
import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.myadapter.StickerAdapter2;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.util.AppConstants;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDownloadFrameActivity extends ToolbarBaseActivity {
    private Activity activity;
    private RecyclerView categoryRecyclerView, contentRecyclerView;
    private ArrayList<DisplayableItem> categoryItems, contentItems;
    private StickerAdapter2 contentAdapter, categoryAdapter;

    boolean birthdayMode = false;
    boolean fromCollage = false;
    ProgressDialog progressDialog = null;
    boolean keepOpen = false;

    /**
     * Shared by the network request and the offline cache loader, so both sources reach
     * populateCategories, and both report errors as a toast, in the same way.
     */
    ParsedRequestListener frameListener = new ParsedRequestListener<ArrayList<FrameData>>() {
        @Override
        public void onResponse(ArrayList<FrameData> frameData) {
            progressDialog.dismiss();
            populateCategories(frameData);
        }
        @Override
        public void onError(ANError anError) {
            progressDialog.dismiss();
            showMessage(anError.getMessage());
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_frame);
        initViews();
        initBackButton();
        activity = this;

        EventTracker.trackSingleEvent("SCREEN_FRAME_DOWNLOAD");

        categoryRecyclerView = findViewById(R.id.recyclerViewCate);
        contentRecyclerView = findViewById(R.id.recyclerViewContent);

        // init category
        categoryItems = new ArrayList<>();
        categoryAdapter = new StickerAdapter2(activity, categoryItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // init content
        contentItems = new ArrayList<>();
        contentAdapter = new StickerAdapter2(activity, contentItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        contentRecyclerView.setAdapter(contentAdapter);

        Intent intent = getIntent();
        birthdayMode = intent.getBooleanExtra(AppConstants.INTENT_FROM_NOTIFICATION_KEY, false);
        fromCollage = intent.getBooleanExtra(AppConstants.INTENT_FROM_BIRTHDAY_MAIN_KEY, false);
        keepOpen = intent.getBooleanExtra(AppConstants.INTENT_FROM_FRAME_COLLAGE_ALL_KEY, false);

        // Created before loading so frameListener always has a dialog to dismiss, even on the
        // offline path where this one is never shown; fetchFrames replaces it with a themed dialog
        // that it shows.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(MediaUtils.getStringRes(R.string.loading));
        progressDialog.setMessage(MediaUtils.getStringRes(R.string.text_please_wait));

        if(birthdayMode){
        }
        // Fetch from the server when online, otherwise use the cached response
        if(MediaUtils.isNetworkAvailable(this)){
            fetchFrames();
        }else {
            // Runs synchronously, so populateCategories already runs inside onCreate; the mode
            // flags above must be read before this call because populateCategories filters on
            // them.
            loadCachedFrames(frameListener);
        }


        // In birthday or collage mode the category row is hidden, and only "birthday" categories
        // are kept by populateCategories.
        if (birthdayMode || fromCollage) {
            categoryRecyclerView.setVisibility(View.GONE);
            if(birthdayMode == true) {
                String titleText = intent.getStringExtra(AppConstants.INTENT_FROM_MSG_KEY);
                String developerDefaultName = "";
                // Takes the text before the first "'s", e.g. "X's day" gives "X"; a missing extra
                // makes split throw, which is caught and leaves the empty default.
                try {
                    String[] str = titleText.split("'s");
                    developerDefaultName = str[0];
                } catch (Exception e) {

                }
            }
            setToolbarTitle("Choose any birthday frame");
        } else {
            setToolbarTitle(MediaUtils.getStringRes(R.string.title_download_frame));
            // Category taps exist only in the normal mode, since the row is hidden otherwise.
            categoryAdapter.setListener(new StickerAdapter2.StickerListener() {
                @Override
                public void onItemClick(int pos, StickerItem item) {
                    // Keeps a single selection: only the tapped index is marked selected and every
                    // other StickerItem is cleared before a full refresh.
                    for (int i = 0; i < categoryItems.size(); i++) {
                        if (categoryItems.get(i) instanceof StickerItem) {
                            if (i == pos) {
                                ((StickerItem) categoryItems.get(i)).setSelected(true);
                            } else {
                                ((StickerItem) categoryItems.get(i)).setSelected(false);
                            }
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                    String eventName = "FRAME_DOWNLOAD_CLICK_CHOOSE_" + item.getCategoryName();
                    EventTracker.trackEvent(eventName);
                    // Replaces the grid's frames with the tapped category's list before the grid
                    // is refreshed.
                    loadContentItems(item.getCategoryName(), item.getCategoryJsonList());
                    contentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFrameClick(int pos, FrameItem item) {
                }
            });
        }

        contentAdapter.setListener(new StickerAdapter2.StickerListener() {
            @Override
            public void onItemClick(int pos, StickerItem item) {

            }

            @Override
            public void onFrameClick(int pos, FrameItem item) {
                String idTracker = item.getCateName();
                String positionTracker = "" + pos;
                EventTracker.trackEventDetail("FRAME_DOWNLOAD_CLICK_CHOOSE_" + idTracker, positionTracker);
                // Any of the three flags opens the collage editor with the image path; with all
                // false the path is returned as result code 90. For example, keepOpen alone starts
                // the editor and leaves this screen open, while all three false sets the result
                // and finishes.
                if (birthdayMode || fromCollage || keepOpen) {
                    Intent intent = new Intent(MyDownloadFrameActivity.this, MyCollageMainActivity.class);
                    intent.putExtra("fullImagePath", item.getFull_image());
                    intent.putExtra("Home_Collage_Type", "Collage_frame");
                    startActivity(intent);
                } else {
                    Intent result = new Intent();
                    result.putExtra("fullImagePath", item.getFull_image());
                    setResult(90, result);
                }
                if (!keepOpen) {
                    finish();
                }
            }
        });
    }

    /**
     * Builds one FrameItem per JSON object from its "full_image" and "preview" fields. Non-object
     * entries give null from optJSONObject and are skipped. An object missing either key makes
     * getString throw; the exception is caught, so only that item is dropped and the loop
     * continues. An empty array leaves the grid empty.
     */
    private void loadContentItems(String categoryName, JSONArray listJsonItem) {
        contentItems.clear();
        for (int i = 0; i < listJsonItem.length(); i++) {
            try {
                JSONObject itemJson = listJsonItem.optJSONObject(i);
                if (itemJson != null) {
                    contentItems.add(new FrameItem(categoryName, itemJson.getString("full_image"), itemJson.getString("preview")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In birthday or collage mode only categories named "birthday" (any case) are kept, none
     * preselected. Otherwise every category is kept, and index 0 is marked selected so it matches
     * the frames loaded below.
     */
    private void populateCategories(ArrayList<FrameData> data){
        categoryItems.clear();
        if (fromCollage || birthdayMode) {
            for(FrameData item : data) {
                if(item.categoryName != null && item.categoryName.equalsIgnoreCase("birthday")) {
                    categoryItems.add(new StickerItem(item.categoryName,item.categoryImage, item.categoryColorCode, item.categoryJsonList, false));
                }
            }
        }
        else {
            for(int i=0; i<data.size(); i++) {
                FrameData item = data.get(i);
                categoryItems.add(new StickerItem(item.categoryName,item.categoryImage, item.categoryColorCode, item.categoryJsonList, i == 0));
            }
        }
        categoryAdapter.notifyDataSetChanged();

        // Shows the first category's frames straight away; when no category was added,
        // contentItems is left as it was.
        if (categoryItems != null && categoryItems.size() > 0
                && categoryItems.get(0) instanceof StickerItem) {
            loadContentItems(((StickerItem) categoryItems.get(0)).getCategoryName(),
                    ((StickerItem) categoryItems.get(0)).getCategoryJsonList());
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a cancelable themed dialog and starts the frame request; the reply arrives
     * asynchronously through frameListener.
     */
    private void fetchFrames(){
        progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle(MediaUtils.getStringRes(R.string.text_please_wait));
        progressDialog.setMessage(MediaUtils.getStringRes(R.string.content_progress_frame));
        progressDialog.setCancelable(true);
        progressDialog.show();
        ApiClient.getInstance(activity).getFrames("", frameListener);
    }

    /**
     * Expects a stored JSON object whose "category" array holds entries with "name", "preview",
     * "color_code" and a "sub_category" array. Unparsable JSON or a missing "category" array
     * reports "Error data" through the listener instead.
     */
    private void loadCachedFrames(ParsedRequestListener<ArrayList<FrameData>> listener){

        String jsonResponse = MediaUtils.getAppString(activity, "FrameJsonResponce");
        ArrayList<FrameData> data = new ArrayList<>();
        try {
            JSONArray response = new JSONObject(jsonResponse).optJSONArray("category");
            if(response!=null) {
                for (int item = 0; item < response.length(); item++) {
                    JSONObject jsonItem = response.optJSONObject(item);
                    String name = jsonItem.optString("name");
                    String image = jsonItem.optString("preview");
                    // The stored code has no leading hash, so one is added, e.g. "ff0000" becomes
                    // "#ff0000"; a missing code gives just "#".
                    String colorCode = "#" + jsonItem.optString("color_code");
                    JSONArray jsonList = jsonItem.optJSONArray("sub_category");
                    // optString returns "" rather than null and the concatenated colour code is
                    // never null, so in practice an entry is dropped only when it lacks a
                    // "sub_category" array.
                    if (jsonItem != null && image != null && colorCode != null && jsonList != null) {
                        data.add(new FrameData(name, image, colorCode , jsonList));
                    }
                }
                // Called even when no entry survived, so an empty category list is shown rather
                // than an error.
                listener.onResponse(data);
            }else{
                listener.onError(new ANError("Error data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(new ANError("Error data"));
        }
    }

    private void showMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

}
