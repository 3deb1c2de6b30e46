/*
 * Hosts the photo editor screen and hands the editing work to a PhotoEditorBaseHelper, which
 * subclasses swap out by overriding createEditorHelper. onCreate sets the layout, wires the action
 * buttons to onClick, builds the helper and then starts the banner ad. Button clicks, picked
 * images, back presses, key presses and pause/resume are each forwarded to that helper. Banner ad
 * events are passed to EventTracker with the string they carry.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.helper.base.LocalizedActivity;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.ConfirmDialog;

import java.io.File;

public class PhotoEditorActivity extends LocalizedActivity implements View.OnClickListener {
    /**
     * Created in initAds with the activity lifecycle, so the ad manager follows the screen's
     * lifecycle.
     */
    private AdManager adManager;
    /**
     * Each callback passes the event string unchanged to EventTracker.
     */
    private CrossTrackingListenner adListener = new CrossTrackingListenner(){
        @Override
        public void onClickView(String s) {
            EventTracker.trackEvent(s);
        }

        @Override
        public void onDisplayView(String s) {
            EventTracker.trackEvent(s);
        }

        @Override
        public void onCloseView(String s) {
            EventTracker.trackEvent(s);
        }

        @Override
        public void onSponsoredAllClick(String s) {
            EventTracker.trackEvent(s);
        }
    };
    private void loadBannerAd() {
        // Looks up the container in the inflated layout, so this needs setContentView to have run
        // first.
        final OneBannerContainer adContainer = findViewById(R.id.ad_view_container);
        adManager.initBannerOther(adContainer, adContainer.getFrameContainer());
    }
    private void initAds() {
        // adManager must be assigned before loadBannerAd, which calls it.
        adManager = new AdManager(this, getLifecycle(), adListener);
        loadBannerAd();
    }


    /** The helper. */
    protected PhotoEditorBaseHelper editorHelper;

    /**
     * Called once from onCreate; the other methods here all call editorHelper, so it must be set
     * before any click or lifecycle callback arrives.
     */
    protected void createEditorHelper() {
        editorHelper = new PhotoEditorBaseHelper(this);
    }

    protected void openImagePicker(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1002 matches the onActivityResult branch that turns the returned Uri into a
        // file path.
        startActivityForResult(Intent.createChooser(intent,"Select Photo"), 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, and the helper is not touched.
        if (resultCode != RESULT_OK) return;

        File imageFile = null;
        switch (requestCode) {
            // Request code 1001 expects the File itself in the extras under INTENT_FILE.
            case 1001:
                imageFile = (File) data.getExtras().getSerializable("INTENT_FILE");
                break;

            case 1002:
                Uri contentUri = data.getData();
                if (contentUri != null) {
                    // If the Uri cannot be resolved to a path, imageFile stays null and the image
                    // is left unchanged.
                    String tempFile = MediaUtils.getFilePathFromUri(this, contentUri);
                    if (tempFile != null) {
                        imageFile = new File(tempFile);
                    }
                } else {
                    ImageHelper.showCenteredToast(this, "Error: Uri is empty, Please email us to fix it");
                }
                break;
        }

        // Only a resolved file reaches the helper; any request code other than 1001 or 1002 also
        // ends here with null.
        if (imageFile != null) {
            editorHelper.changeOrAddImage(imageFile);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes on back only when canExit is
        // true and the user confirms; when canExit is false, back does nothing.
        if (editorHelper.canExit()) {
            // has unsaved content
            new ConfirmDialog(this, R.string.title_warning, R.string.str_quit_without_saving,
                    R.string.dlg_cancel, R.string.dlg_ok, new ConfirmDialog.Callback() {

                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }

            }).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.action_cancel) {
            editorHelper.handleBack();

        } else if (id == R.id.action_done) {
            editorHelper.finishSave(true);

        } else if (id == R.id.action_change) {
            openImagePicker();

        } else if (id == R.id.action_random) {
            editorHelper.randomize();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_editor);

        ImageHelper.getInstance(this);

        LinearLayout actionCancel = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout actionDone = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout actionChange = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout actionAdd = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout actionReset = (LinearLayout) findViewById(R.id.action_reset);
        actionCancel.setOnClickListener(this);
        actionDone.setOnClickListener(this);
        actionChange.setOnClickListener(this);
        actionRandom.setOnClickListener(this);
        actionAdd.setOnClickListener(this);
        actionReset.setOnClickListener(this);


        // The helper is built after the layout and listeners are in place, and the ads start last.
        createEditorHelper();
        initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // DPAD center releases the helper's view, and returning true stops the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            editorHelper.releaseView();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The helper's editing is stopped on every pause and resumed in onResume, so the two calls
        // always come in pairs.
        editorHelper.onStopEditing();
    }

    @Override
    public void onResume() {
        super.onResume();

        editorHelper.onResumeView();
    }

}
