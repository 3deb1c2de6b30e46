/*
 * Shows the gallery's shared photo list in a swipeable pager, opening at the position passed in
 * the intent. The bottom buttons share or delete the photo on the current page, and the toolbar
 * menu offers an Instagram share. Each button handler first sets currentPhoto from the pager
 * position, and the share, delete and edit paths all use that field. A delete that hits a
 * RecoverableSecurityException on Android Q and later stores the photo in pendingDelete and posts
 * the system's intent sender to deleteRequest. Its observer launches the sender with request code
 * 4147, and an OK result runs the delete again. The edit entry points and setupOptions do nothing
 * in this class.
 */
package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.item.Photo;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.ConfirmDialog;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.view.PhotoFragment;
import com.minebex.collagemaker.picturecollage.mycustom.MyGalleryActivity;
import com.minebex.collagemaker.picturecollage.mycustom.ToolbarBaseActivity;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoActivity extends ToolbarBaseActivity
        implements View.OnClickListener {

    protected ViewPager pager;
    protected PhotoPagerAdapter pagerAdapter;
    protected Photo currentPhoto;
    /**
     * Starts empty and is replaced in onCreate by a reference to MyGalleryActivity.photos. The
     * adapter's count and every lookup by pager position read that same list.
     */
    private List<Photo> photos = new ArrayList<>();
    private AdManager adManager;
    /**
     * Forwards every ad callback's view name to EventTracker unchanged, so clicks, closes,
     * displays and sponsored clicks are all logged under the name the ad library supplies.
     */
    private CrossTrackingListenner adListener = new CrossTrackingListenner() {
        @Override
        public void onClickView(String nameView) {
            EventTracker.trackEvent(nameView);
        }

        @Override
        public void onCloseView(String nameView) {
            EventTracker.trackEvent(nameView);
        }

        @Override
        public void onDisplayView(String nameView) {
            EventTracker.trackEvent(nameView);
        }

        @Override
        public void onSponsoredAllClick(String nameView) {
            EventTracker.trackEvent(nameView);
        }
    };

    private void initAds() {
        // The manager is tied to this activity's lifecycle. It must exist before initBanner, which
        // dereferences adManager.
        adManager = new AdManager(this, getLifecycle(), adListener);
        initBanner();
    }

    private void showDeleteDialog() {
        // Confirm deletes whatever currentPhoto holds when the button is pressed. Cancel leaves
        // everything as it was.
        new ConfirmDialog(this, R.string.title_warning, R.string.str_message_delete, R.string.dlg_cancel, R.string.dlg_ok, new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                deletePhoto(MyPhotoActivity.this, currentPhoto);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void initBanner() {
        OneBannerContainer oneBannerContainer = findViewById(R.id.ad_view_container);
        // The banner is loaded into the container's inner frame, which is taken from the same
        // layout view.
        adManager.initBannerOther(oneBannerContainer, oneBannerContainer.getFrameContainer());
    }

    private void share() {
        // Hands the current photo's content URI, as a string, to ImageSaver.
        ImageSaver.saveImage(this, "", currentPhoto.getContentUri().toString(), 0);
    }

    private Activity activity;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language so every resource this activity loads
        // resolves in that locale.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    // photo whose deletion waits for the user's permission
    private Photo pendingDelete;

    /**
     * Runs after the user grants the delete permission. On success deletePhoto finishes the
     * activity. Clearing pendingDelete afterwards means a repeated result cannot delete the photo
     * a second time.
     */
    public void deletePending() {
        if (pendingDelete != null) {
            deletePhoto(this, pendingDelete);
            pendingDelete = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request changes nothing. Code 1 refreshes the pages, and getItemPosition
        // makes each live fragment reload its photo. Code 4147 matches the code the deleteRequest
        // observer passes to startIntentSenderForResult.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                pagerAdapter.notifyDataSetChanged();
                break;
            case 4147:
                deletePending();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onBtnClick(View v) {
        // A null or empty list ends the call here. Otherwise the pager position is within range,
        // because the adapter count is photos.size().
        if (photos == null || photos.size() == 0)
            return;
        int i = pager.getCurrentItem();
        currentPhoto = photos.get(i);
        if (currentPhoto == null) return;
        switch (v.getId()) {
            case R.id.btn_shape_edit:
                openShapeEdit();
                break;
            case R.id.btn_edit:
                openEdit();
                break;
            case R.id.btn_adjust:
                openAdjust();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (photos == null || photos.size() == 0)
            return;
        int i = pager.getCurrentItem();
        currentPhoto = photos.get(i);
        if (currentPhoto == null) return;
        int id = v.getId();
        if (id == R.id.btn_share) {
            // Each action is logged as a single event before it runs.
            EventTracker.trackSingleEvent("CREATIVE_EDIT_CLICK_SHARE");
            share();
        } else if (id == R.id.btn_delete) {
            EventTracker.trackSingleEvent("CREATIVE_EDIT_CLICK_DELETE");

            showDeleteDialog();
        } else if (id == R.id.btn_editor) {
            openAdjust();
        }
    }

    /**
     * Hook for adjusting the current photo, reached from btn_adjust and btn_editor. It does
     * nothing here.
     */
    protected void openAdjust() {

    }

    /**
     * Called once at the end of onCreate, after the pager is set up.
     */
    protected void setupOptions() {

    }

    protected void openEdit() {

    }

    protected void openShapeEdit() {

    }

    /**
     * Carries the intent sender from deletePhoto to the observer registered in onCreate. It must
     * be created before any delete can run. LiveData delivers a value only while the activity is
     * at least started.
     */
    public androidx.lifecycle.MutableLiveData<IntentSender> deleteRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        activity = this;
        EventTracker.trackSingleEvent("SCREEN_CREATIVE_EDIT");

        initViews();
        initBackButton();
        // The toolbar carries the options menu (Instagram share).
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initAds();
        deleteRequest = new androidx.lifecycle.MutableLiveData<>();
        deleteRequest.observe(this, sender -> {
            try {
                // The request code 4147 ties the permission result back to deletePending in
                // onActivityResult.
                startIntentSenderForResult(sender, 4147, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        });
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_editor).setOnClickListener(this);
        ImageHelper.getInstance(this);
        // The intent must carry extras. INTENT_POSITION falls back to 0 when it is absent.
        int intent_position = getIntent().getExtras().getInt("INTENT_POSITION");
        getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

        photos = MyGalleryActivity.photos;
        pager = (ViewPager) findViewById(R.id.photos_pager);
        // The adapter is created after photos is assigned, because getCount and getItem read that
        // list.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Setting the position after setAdapter makes the pager open on the photo that was tapped
        // in the gallery.
        pager.setCurrentItem(intent_position);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        setupOptions();
        // hide the permanent menu key flag so the overflow menu is shown
        try {
            Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (f != null) {
                f.setAccessible(true);
                f.setBoolean(viewConfiguration, false);
            }
        } catch (Exception ignored) {
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo, menu);
        // getCachedInstance depends on the getInstance call made in onCreate. The Instagram item
        // stays only when that package is installed.
        if (!ImageHelper.getCachedInstance().isPackageInstalled("com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                // With no list there is nothing to act on, so any item other than home closes the
                // screen.
                if (photos == null) {
                    finish();
                    return true;
                }
                {
                    int i = pager.getCurrentItem();
                    // When the position is out of range, currentPhoto keeps its earlier value.
                    if (i < photos.size())
                        currentPhoto = photos.get(i);
                    if (currentPhoto != null) switch (item.getItemId()) {
                        case R.id.instagram_btn:
                            shareToInstagram();
                            break;
                    }
                }
        }
        return true;
    }

    /**
     * Deletes the MediaStore row by its content URI, filtered by _ID, and finishes the activity on
     * success. On Q and later, a SecurityException that cannot be cast to
     * RecoverableSecurityException throws inside the inner try and is only printed. Trace:
     * confirm, delete throws a recoverable exception, pendingDelete is set to the photo, the
     * sender is posted, the user allows, request 4147 returns OK, deletePending retries, and the
     * activity finishes.
     */
    public void deletePhoto(Context activity, Photo photo) {
        try {
            activity.getContentResolver().delete(photo.getContentUri(),
                    MediaStore.Images.ImageColumns._ID + " = ?",
                    new String[]{photo.getId().toString()});
            finish();
            return;
        } catch (SecurityException ex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    RecoverableSecurityException recoverableSecurityException;
                    recoverableSecurityException = (RecoverableSecurityException) ex;
                    // Stored before the sender is posted, so deletePending can find the photo when
                    // the result comes back.
                    pendingDelete = photo;
                    deleteRequest.setValue(recoverableSecurityException.getUserAction().getActionIntent().getIntentSender());
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            } else {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Makes a new PhotoFragment for each position from the shared list. The page-change callbacks
     * do nothing.
     */
    class PhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public Fragment getItem(int i) {
            return PhotoFragment.newInstance(photos.get(i));
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).loadPhoto();
            return super.getItemPosition(object);
        }
    }

    protected void shareToInstagram() {
        // Sends the photo's content URI with a tag text as ACTION_SEND, aimed only at the
        // Instagram package. The menu shows this item only when that package is installed.
        Uri uri = currentPhoto.getContentUri();

        Intent shareInstagram = new Intent(Intent.ACTION_SEND);
        shareInstagram.setType("image/*");
        shareInstagram.putExtra(Intent.EXTRA_STREAM, uri);
        shareInstagram.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        shareInstagram.setPackage("com.instagram.android");
        startActivity(shareInstagram);
    }
}
