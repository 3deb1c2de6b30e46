/*
 * Builds a four-column grid of collage layout buttons, showing square layouts, shape layouts or
 * both, depending on the type string passed through newInstance. onCreate reads that type from the
 * arguments. onCreateView fills a fresh item list through loadItems and hands it to
 * CollageAdapter. A click on a home item is tracked and then forwarded to the host activity, which
 * must be a MyCollageMainActivity. The static getters build plain grid-item lists for callers that
 * have no fragment instance.
 */
package com.minebex.collagemaker.picturecollage.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.item.CollageBGItem;
import com.minebex.collagemaker.picturecollage.item.CollageFrameItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridHomeItem;
import com.minebex.collagemaker.picturecollage.item.CollageGridItem;
import com.minebex.collagemaker.picturecollage.item.CollageOperationItem;
import com.minebex.collagemaker.picturecollage.item.CollageRatioItem;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.myadapter.CollageAdapter;
import com.minebex.collagemaker.picturecollage.mycustom.MyCollageMainActivity;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

public class CollageChooserFragment extends Fragment {
    private CollageAdapter adapter;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Argument string from newInstance; "Collage_template_grid" selects square items,
     * "Collage_template_shape" selects shape items, and any other value selects both.
     */
    private String type;
    /**
     * List handed to the adapter; it is recreated in every onCreateView before loadItems appends
     * to it.
     */
    private ArrayList<DisplayableItem> items;

    /**
     * Returns 127 grid items: the 63 squares at positions 0 to 62, followed by the 64 shapes at
     * positions 63 to 126.
     */
    public static ArrayList<DisplayableItem> getAllCollageItems()
    {
        ArrayList<DisplayableItem> items =new ArrayList<>();

        // SQUARE
        items.addAll(getSquareGridItems());

        // SHAPE
        items.addAll(getShapeGridItems());

        return items;
    }

    /**
     * Keeps the same square-then-shape order as getAllCollageItems but uses home items, so it also
     * returns 127 entries.
     */
    private ArrayList<DisplayableItem> getHomeItems(){
        ArrayList<DisplayableItem> items =new ArrayList<>();

        // SQUARE
        items.addAll(getSquareHomeItems());

        // SHAPE
        items.addAll(getShapeHomeItems());

        return items;
    }


    /**
     * Makes one home item per shape index from 0 to 63, passing 1 as the second argument and 256 +
     * i as the last, which keeps shape values (256 to 319) apart from square values (0 to 62).
     * Only the fourth argument depends on the index; for example, i = 5 falls in the third list
     * and yields ("Shape 5", 1, ".../fancyBtnFrame5_on.png", 4, 261).
     */
    private ArrayList<DisplayableItem> getShapeHomeItems() {
        ArrayList<DisplayableItem> items = new ArrayList<>();

        for (int i = 0; i < 64; i++) {
            // The four index lists are disjoint and together cover 0 to 63, so each index gets
            // exactly one of the values 2, 3, 4 or 5; moving an index between lists changes only
            // the fourth argument of its item.
            if(i == 11 || i == 12 || i ==13 || i == 14 || i ==28 || i == 29
                    || i == 48 || i == 50 || i ==58 || i == 59 || i ==60 || i == 61 || i ==62 || i == 63){
                // The icon path is built from the index, so i = 12 points at
                // fancyBtnFrame12_on.png under images/grid_buttons_christmas in the assets.
                items.add(new CollageGridHomeItem(
                        "Shape " + i,
                        1,
                        "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                        2,
                        256 + i
                ));
            }else  if(i == 0 || i == 1 || i ==2 || i == 3 || i ==6 || i == 7
                    || i == 8 || i == 9 || i ==10 || i == 19 || i ==20 || i == 26
                    || i == 30 || i ==31 || i == 32 || i == 33 || i ==34 || i == 35
                    || i == 36 || i ==37 || i == 38 || i == 39 || i ==40 || i == 41
                    || i == 42 || i ==43 || i == 49|| i == 51 || i ==55){
                items.add(new CollageGridHomeItem(
                        "Shape " + i,
                        1,
                        "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                        3,
                        256 + i
                ));
            }else  if(i == 4 || i == 5 || i ==15 || i == 16 || i ==24 || i == 25 || i ==27
                    || i == 44 || i ==45 || i == 46 || i ==56 ){
                items.add(new CollageGridHomeItem(
                        "Shape " + i,
                        1,
                        "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                        4,
                        256 + i
                ));
            }else  if(i == 17 || i == 18 || i ==21 || i == 22 || i ==23 || i ==47
                    || i == 52 || i ==53 || i == 54 || i ==57){
                items.add(new CollageGridHomeItem(
                        "Shape " + i,
                        1,
                        "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                        5,
                        256 + i
                ));
            }else{
                items.add(new CollageGridHomeItem(
                        "Shape " + i,
                        1,
                        "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                        1,
                        256 + i
                ));
            }
        }

        return items;
    }

    /**
     * Makes one home item per square index from 0 to 62, with 0 as the second argument and the
     * index itself as the last. The branch lists are disjoint and cover all 63 indices, so each
     * index picks exactly one fourth-argument value; for example, i = 57 yields ("Square 57", 0,
     * ".../btnFrame57_on.png", 8, 57).
     */
    private ArrayList<DisplayableItem> getSquareHomeItems() {
        ArrayList<DisplayableItem> items = new ArrayList<>();

        // The bound is 63, not 64 as in the shape loop, which matches the 63 squares built by
        // getSquareGridItems.
        for (int i = 0; i < 63; i++) {
            if(i == 0){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        1,
                        i));
            }
            else if(i == 1 || i ==2 || i == 32 || i == 33){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        2,
                        i));
            }else  if(i == 3 || i == 4 || i ==5
                    || i == 6 || i ==7 || i == 8
                    || i == 28 || i ==29 || i == 30
                    || i == 31){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        3,
                        i));
            }else  if(i == 9 || i == 10 || i ==11
                    || i == 12 || i ==13 || i == 16
                    || i == 17 || i ==18 || i == 19){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        4,
                        i));
            }else  if(i == 14 || i == 15 || i ==20
                    || i == 21 || i ==22 || i == 23
                    || i == 24 || i ==25 || i == 26
                    || i == 27 || i ==34 || i == 35
                    || i == 36 || i ==37 || i == 38
                    || i == 39 || i ==40 || i == 41
                    || i == 42 || i ==43 || i == 54 || i == 55){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        5,
                        i));
            }else  if(i == 44 || i == 45 || i ==46
                    || i == 47 || i ==48 || i == 49
                    || i == 50 || i ==51 || i == 52
                    || i == 53){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        6,
                        i));
            }else  if(i == 56 || i == 57){
                // Only indices 56 and 57 get 8; index 62 gets 9 in the next branch, and 58 to 61
                // get 10 after that, so the branches are not in ascending order of value.
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        8,
                        i));
            }else  if(i == 62){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        9,
                        i));
            }else  if(i == 58 || i == 59 || i ==60 || i == 61){
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        10,
                        i));
            }else{
                items.add(new CollageGridHomeItem(
                        "Square " + i,
                        0,
                        "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                        1,
                        i));
            }
        }

        return items;
    }

    /**
     * Builds 64 shape grid items whose fourth argument is the index itself and whose last is 256 +
     * i, the same offset used by getShapeHomeItems; no per-index grouping applies here.
     */
    public static ArrayList<DisplayableItem> getShapeGridItems() {
        ArrayList<DisplayableItem> items = new ArrayList<>();

        for (int i = 0; i < 64; i++) {
            items.add(new CollageGridItem(
                    "Shape " + i,
                    1,
                    "file:///android_asset/images/grid_buttons_christmas/fancyBtnFrame" + i + "_on.png",
                    i,
                    256 + i
            ));
        }

        return items;
    }

    /**
     * Builds 63 square grid items for indices 0 to 62, passing the index as both the fourth and
     * the last argument.
     */
    public static ArrayList<DisplayableItem> getSquareGridItems() {
        ArrayList<DisplayableItem> items = new ArrayList<>();

        for (int i = 0; i < 63; i++) {
            items.add(new CollageGridItem(
                    "Square " + i,
                    0,
                    "file:///android_asset/images/grid_buttons_christmas/btnFrame" + i + "_on.png",
                    i,
                    i
            ));
        }
        return items;
    }

    /**
     * Appends to items instead of replacing it, so items must already hold a new list, and type
     * must be non-null because contentEquals is called on it directly. Any type other than the two
     * template strings loads both the square and the shape home items.
     */
    private void loadItems() {
        if(type.contentEquals("Collage_template_grid")){
            items.addAll(getSquareHomeItems());

        }else if(type.contentEquals("Collage_template_shape")){
            items.addAll(getShapeHomeItems());

        }else{
            items.addAll(getHomeItems());
        }

    }

    /**
     * Stores the type under INTENT_TYPE; putSerializable accepts a String because String is
     * Serializable, and onCreate reads it back with getString.
     */
    public static CollageChooserFragment newInstance(String type) {
        CollageChooserFragment fragment = new CollageChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_TYPE", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Picks the event name from type, and a null or unrecognised type falls through to
     * FRAME_CLICK_CHOOSE; the "" + detail concatenation turns a null detail into the text "null".
     */
    public void trackItemClick(String detail){
        if (type!=null &&type.contentEquals("Collage_template_grid"))
            EventTracker.trackEventDetail("GRID_CLICK_CHOOSE","" + detail);
        else if(type!=null && type.contentEquals("Collage_template_shape"))
            EventTracker.trackEventDetail("SHAPE_CLICK_CHOOSE","" + detail);
        else
            EventTracker.trackEventDetail("FRAME_CLICK_CHOOSE","" + detail);
    }
    @Override
    public void onAttach(Context context) {
        // Caches the host activity for the layout manager, the adapter and the casts in the click
        // listener.
        this.activity=getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was not made through newInstance, so this
        // code relies on that factory to supply INTENT_TYPE.
        Bundle bundle = getArguments();
        type = bundle.getString("INTENT_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_collage_layout, container, false);

        // A fresh list on each view creation stops loadItems from adding a second copy of the
        // items when the view is rebuilt after onDestroyView.
        items = new ArrayList<>();
        loadItems();
        recyclerView = view.findViewById(R.id.recyclerViewGrid);
         GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CollageAdapter(this.activity, items);
        recyclerView.setAdapter(adapter);
        // Only home-item clicks do anything; the other callbacks are empty, and loadItems fills
        // items with CollageGridHomeItem entries alone.
        adapter.setListener(new CollageAdapter.CollageListener() {
            @Override
            public void onCollageGridClick(CollageGridItem item) {
            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {
                // The click is logged first, and lastIndex is set to the item's position before
                // pickPhotosForGrid runs, so the activity already holds that position during the
                // call. The host must be a MyCollageMainActivity, or the casts throw
                // ClassCastException.
                trackItemClick(item.getName());
                ((MyCollageMainActivity) activity).lastIndex = item.getPosition();
                ((MyCollageMainActivity)activity).pickPhotosForGrid(item);
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {
            }
        });

        MediaUtils.configureActivity(this.activity);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
