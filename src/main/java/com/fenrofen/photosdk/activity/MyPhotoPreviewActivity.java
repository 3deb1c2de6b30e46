/*
 * Preview screen for one saved image, passed as a URI string in the "path" extra; without that
 * extra the screen closes at once. setUp loads the image with Glide, shows where it is saved and
 * registers this activity as the click listener for every button. Each click goes through both
 * onClickBack and shareEachApp, which act only on their own button ids. Share buttons send
 * ACTION_SEND to a fixed app package or through a chooser. Close and re-create return RESULT_OK
 * with EXTRA_BACK_TO_CHOOSE_IMAGE set to false or true, so the calling screen can decide what to
 * do next.
 */
package com.fenrofen.photosdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrofen.photosdk.Constants;
import com.fenrofen.photosdk.R;
import com.bumptech.glide.Glide;

public class MyPhotoPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The value is parsed with Uri.parse, so callers pass a URI string; the album screen passes a
     * FileProvider content URI.
     */
    public static final String KEY_AFTER_SAVING_ACT_IMAGE_PATH = "path";
    ImageView ivPreview;
    TextView tvSaveTo;
    private String path;

    public static void startPreviewActivity(
            Activity activity, String pathFile) {
        Intent intent = new Intent(activity, MyPhotoPreviewActivity.class);
        intent.putExtra(KEY_AFTER_SAVING_ACT_IMAGE_PATH, pathFile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.amo_sdk_activity_photo_share);
        if (!getIntent().hasExtra(KEY_AFTER_SAVING_ACT_IMAGE_PATH)) {
            // Returning after finish keeps setUp from running with a null path.
            finish();
            return;
        }
        path = getIntent().getStringExtra(KEY_AFTER_SAVING_ACT_IMAGE_PATH);
        setUp();
    }

    protected void setUp() {
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        tvSaveTo = (TextView) findViewById(R.id.save_to);
        Glide.with(this)
                .load(Uri.parse(path))
                .into(ivPreview);
        // The text is the label, then the path, then a closing parenthesis.
        tvSaveTo.setText(getString(R.string.lbl_save_to)
                        .concat(path)
                        .concat(")"));
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.ll_show_full).setOnClickListener(this);
        findViewById(R.id.btn_share_facebook).setOnClickListener(this);
        findViewById(R.id.btn_share_message).setOnClickListener(this);
        findViewById(R.id.btn_share_instagram).setOnClickListener(this);
        findViewById(R.id.btn_share_twitter).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.btn_re_create).setOnClickListener(this);
        findViewById(R.id.btn_my_create).setOnClickListener(this);
        findViewById(R.id.btn_share_story).setOnClickListener(this);
        initAds();
    }

    private void initAds() {
    }


    @Override
    public void onClick(final View view) {
        // Both dispatchers see every click; their id sets do not overlap, so at most one of them
        // acts.
        onClickBack(view);
        shareEachApp(view);
    }


    public void onClickBack(final View anchorView) {
        int id = anchorView.getId();
        // Close returns RESULT_OK with the flag false, while done finishes without setting any
        // result.
        if (id == R.id.btn_close) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(Constants.EXTRA_BACK_TO_CHOOSE_IMAGE, false);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (id == R.id.btn_done) {
            finish();
        } else if (id == R.id.ll_show_full) {
            // Opens the image in an external viewer with read permission; a failure such as no app
            // handling ACTION_VIEW shows the generic error.
            try {
                Uri apkURI = Uri.parse(path);
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apkURI, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                showMessage(R.string.some_error);
            }
        }
    }


    public void shareEachApp(final View v) {
        int id = v.getId();

        if (id == R.id.btn_share_facebook) {
            // Each button maps to a fixed package, and setPackage limits the intent to that app.
            shareApp("com.facebook.katana");
        } else if (id == R.id.btn_share_message) {
            shareApp("com.facebook.orca");
        } else if (id == R.id.btn_share_instagram) {
            shareApp("com.instagram.android");
        } else if (id == R.id.btn_share_twitter) {
            shareApp("com.twitter.android");
        } else if (id == R.id.btn_more) {
            shareImage(MyPhotoPreviewActivity.this, path);
        } else if (id == R.id.btn_re_create) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(Constants.EXTRA_BACK_TO_CHOOSE_IMAGE, true);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else if (id == R.id.btn_my_create) {
            MyPhotoAlbumActivity.openMyCreative(MyPhotoPreviewActivity.this);
        } else if (id == R.id.btn_share_story) {
            shareViaStoryFacebook();
        }
    }

    private void shareApp(String packageName) {
        // If the target app is not installed, startActivity throws and the catch shows a "not
        // installed" toast.
        try {
            Uri backgroundAssetUri = Uri.parse(path);
            Intent feedIntent = new Intent(Intent.ACTION_SEND);
            feedIntent.setType("image/*");
            // setFlags replaces all flags, so the read grant is the only flag set.
            feedIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            feedIntent.putExtra(Intent.EXTRA_STREAM, backgroundAssetUri);
            feedIntent.setPackage(packageName);
            startActivity(feedIntent);
        } catch (Exception exception) {
            Toast toast =
                    Toast.makeText(
                            MyPhotoPreviewActivity.this,
                            getString(R.string.not_install_app_share),
                            Toast.LENGTH_LONG);
            // Centers the toast and halves its default offsets.
            toast.setGravity(
                    Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * Static so it can be called with any Context; the chooser lets the user pick the receiving
     * app.
     */
    public static void shareImage(final Context mContext, final String path) {
        // share image
        Uri backgroundAssetUri = Uri.parse(path);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, backgroundAssetUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(
                Intent.createChooser(
                        shareIntent, mContext.getString(R.string.photo_editor_share_image)));
    }

    private void shareViaStoryFacebook() {
        // Instantiate implicit intent with ADD_TO_STORY action
        String APP_ID = "YOUR_FACEBOOK_APP_ID";
        String backgroundAssetPath = path;
        String contentURL = "http://play.google.com/store/apps/details?id=" + Constants.PKG_APP;

        Uri backgroundAssetUri = Uri.parse(backgroundAssetPath);
        Intent storyIntent = new Intent("com.facebook.stories.ADD_TO_STORY");

        // Sets the type of the shared asset
        storyIntent.setDataAndType(backgroundAssetUri, "image/png");
        storyIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        storyIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", APP_ID);
        storyIntent.putExtra("content_url", contentURL);

        // Checks that an activity can handle the story intent before launching it, instead of
        // relying on an exception.
        if (getPackageManager().resolveActivity(storyIntent, 0) != null) {
            // Request code 0 is not handled by this class's onActivityResult.
            startActivityForResult(storyIntent, 0);
        } else {
            Toast toast =
                    Toast.makeText(
                            MyPhotoPreviewActivity.this,
                            getString(R.string.not_install_app_share),
                            Toast.LENGTH_LONG);
            toast.setGravity(
                    Gravity.CENTER,
                    toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }
}
