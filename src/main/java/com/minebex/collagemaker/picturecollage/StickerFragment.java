/*
 * Sticker panel for the photo editor, with a horizontal row of sticker categories, a four-column
 * sticker grid and a vertical opacity slider. Each time the fragment starts it requests sticker
 * sets from ApiClient. showStickers hands them to StickerCategoryAdapter along with the sticker
 * grid and this fragment as the selection listener. Picked stickers become StickerImageView
 * children of the shared EditorState.stickerLayout. The slider sets the alpha of new stickers and
 * of the first active sticker in that layout, and onStart copies the active sticker's alpha back
 * into the slider. Every method after onCreateView relies on the views it looks up.
 */
package com.minebex.collagemaker.picturecollage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.classes.StickerImageView;
import com.minebex.collagemaker.picturecollage.classes.VerticalSeekBar;
import com.minebex.collagemaker.picturecollage.adapter.OnItemSelectedListener;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ItemListFactory;
import com.minebex.collagemaker.picturecollage.myadapter.StickerCategoryAdapter;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import java.util.ArrayList;

public class StickerFragment extends Fragment implements OnItemSelectedListener {

    private RecyclerView categoryList,stickerList;
    private View rootView;
    LinearLayoutManager categoryLayoutManager;
    VerticalSeekBar opacitySeekBar;
    ImageButton opacityButton;
    
    LayoutInflater layoutInflater = null;
    View gridRowView;

    public StickerFragment() {
        new ArrayList<>();
    }

    /**
     * Only a non-empty list installs a new category adapter; the adapter is given the sticker grid
     * so choosing a category can fill it.
     */
    public void showStickers(ArrayList<StickerImages> stickersData) {
        if(stickersData.size() > 0) {
            StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(stickersData, stickerList, this);
            categoryList.setAdapter(stickerCategoryAdapter);
        }
    }

    /**
     * Converts a 0 to 1 fraction into slider steps, truncating; with a max of 100, 0.255 becomes
     * 25.
     */
    public void setOpacityFraction(float opacity) {
        if(opacitySeekBar != null) {
            int progress = (int)(opacity * opacitySeekBar.getMax());
            opacitySeekBar.setProgress(progress);
        }
    }
    @Override
    public void onItemSelected(String stickerName) {
        // stickerLayout is read as a static field; with no layout the selection is ignored.
        EditorState.getInstance();
        if (EditorState.stickerLayout != null) {
            stickerName = ItemListFactory.toFullSizeName(stickerName);
            StickerImageView stickerView = new StickerImageView(getActivity(), stickerName);
            // New stickers take the current slider opacity, e.g. progress 40 of max 100 gives
            // alpha 0.4.
            stickerView.setAlpha((float) opacitySeekBar.getProgress() / opacitySeekBar.getMax());
            EditorState.stickerLayout.addView(stickerView);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 8 with data adds the returned "fullImagePath" image as a sticker at the
        // slider's opacity; all results are still passed on to super.
        if(resultCode == 8 && data!=null) {
            StickerImageView pattrenBg = new StickerImageView(getActivity(), (data.getStringExtra("fullImagePath")));
            pattrenBg.setAlpha((float) opacitySeekBar.getProgress() / opacitySeekBar.getMax());
            EditorState.stickerLayout.addView(pattrenBg);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_sticker, container, false);

        layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridRowView = layoutInflater.inflate(R.layout.row_grid, null);

        categoryList = rootView.findViewById(R.id.rlCateSticker);
        stickerList = rootView.findViewById(R.id.rlChildSticker);


        categoryLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        categoryList.setLayoutManager(categoryLayoutManager);

        stickerList.setLayoutManager(new GridLayoutManager(getActivity(), 4));


        opacityButton = rootView.findViewById(R.id.imageButtonStickerOpacity);
        opacitySeekBar = rootView.findViewById(R.id.seekBarStickerOpacity);
        // A move changes only the first active sticker, because the loop breaks there. If
        // stickerLayout is null, the resulting exception is caught and printed, so the slider
        // keeps working.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                try {
                    for (int i = 0; i < EditorState.stickerLayout.getChildCount(); ++i) {
                        View nextChild = EditorState.stickerLayout.getChildAt(i);
                        if (nextChild instanceof StickerImageView) {
                            StickerImageView view = (StickerImageView) nextChild;
                            if (view.isActive()) {
                                view.setAlpha((float) progresValue / seekBar.getMax());
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starts hidden-state: each click flips the selection, showing and enabling the slider
        // when selected, or making it invisible, keeping its space, and disabling it otherwise.
        opacityButton.setSelected(false);
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityButton.setSelected(!opacityButton.isSelected());
                 if(opacityButton.isSelected()){
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacitySeekBar.setEnabled(true);
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setEnabled(false);
                }
            }
        });



        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so stickers are fetched again each time the fragment becomes
        // visible. The local dialog is dismissed on both success and error, and an error shows
        // nothing further.
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyProgressDialogTheme);
        progressDialog.setTitle(MediaUtils.getStringRes(R.string.text_please_wait));
        progressDialog.setMessage(getString(R.string.content_progress_sticker));
        progressDialog.setCancelable(true);
        progressDialog.show();
        ApiClient.getInstance(getActivity()).getStickers("", new ParsedRequestListener<ArrayList<StickerImages>>() {
            @Override
            public void onResponse(ArrayList<StickerImages> response) {
                progressDialog.dismiss();
                showStickers(response);
            }
            @Override
            public void onError(ANError anError) {
                progressDialog.dismiss();
            }
        });
        // Syncs the slider to the first active sticker's stored alpha, e.g. 0.6 with a max of 100
        // sets progress 60; with no active sticker the slider keeps its position.
        try {
            if(EditorState.stickerLayout != null) {
                for (int i = 0; i < EditorState.stickerLayout.getChildCount(); ++i) {
                    View nextChild = EditorState.stickerLayout.getChildAt(i);
                    if (nextChild instanceof StickerImageView) {
                        StickerImageView view = (StickerImageView) nextChild;
                        if (view.isActive()) {
                            int progress = (int) (view.getMyAlpha() * opacitySeekBar.getMax());
                            opacitySeekBar.setProgress(progress);
                            break;
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
