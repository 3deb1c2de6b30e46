/*
 * Runs the home screen of a photo collage app. It sets up a navigation drawer menu, image tiles
 * that open the collage, frame, blend, overlay, birthday and gallery screens, a camera shortcut,
 * ads, a cross-promotion icon and an in-app update panel. onCreate builds all of this in a fixed
 * order and assigns activity first, because later setup code and listeners read it. Most tile taps
 * check runtime permissions, show an interstitial through AdManager, and start the next screen
 * only in onAdsClose; when permissions are missing, the tap goes through PermissionDialog and
 * Permiso instead. Results from the camera, picker and editor screens come back through
 * onActivityResult, which chains them by request code, for example capture 1010, then editor 100,
 * then ImageSaver. A reminder alarm is cancelled at start and scheduled again in onDestroy.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.photosdk.utils.FenroFenUtils;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.adslib.sdk.OnAdsPopupListenner;
import com.core.adslib.sdk.crossads.ActivityCrossMoreList;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.widget.CrossIconView;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.rate.FiveStarsDialog;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.support.baselib.PrefsManager;
import com.core.support.baselib.RemoteConfigLoader;
import com.greysonparrelli.permiso.Permiso;
import com.minebex.collagemaker.picturecollage.MyDownloadFrameActivity;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.helper.EventTracker;
import com.minebex.collagemaker.picturecollage.api.request.ConfigResponse;
import com.minebex.collagemaker.picturecollage.dialograting.GratingState;
import com.minebex.collagemaker.picturecollage.imagesavelib.ImageSaver;
import com.minebex.collagemaker.picturecollage.item.DisplayableItem;
import com.minebex.collagemaker.picturecollage.item.MenuLeftItem;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.myadapter.MenuAdapter;
import com.minebex.collagemaker.picturecollage.network.ApiClient;
import com.minebex.collagemaker.picturecollage.notification.AlarmScheduler;
import com.minebex.collagemaker.picturecollage.util.AppConstants;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.util.PermissionDialog;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity acts as its own InAppUpdateHandler: initInAppUpdate passes this to the update
 * manager, so onInAppUpdateStatus and onInAppUpdateError receive its callbacks. The
 * View.OnClickListener role serves the header and the menu-ads image, both registered with this.
 */
public class MyHomeNewActivity extends PermissionBaseActivity
        implements View.OnClickListener, InAppUpdateManager.InAppUpdateHandler {

    /**
     * Log tag used for the update error and update flow messages written through
     * AdsTestUtils.logs.
     */
    protected final static String TAG = MyHomeNewActivity.class.getSimpleName();
    private Button btnUpdate;

    /**
     * Set to this as the first step of onCreate. initViews, getAndroidId, the menu adapter and
     * most listeners read it, so calling any of them earlier would use null.
     */
    private Activity activity;

    // header / menu
    private Toolbar toolbar;
    private TextView textViewTitle;
    private ImageButton imageViewMenu;
    private DrawerLayout drawerLayout;
    private View layoutHeader;
    private RecyclerView recycleViewMenu;
    private MenuAdapter menuAdapter;
    private ProgressBar progressBarUpdate;
    /**
     * The MenuAdapter holds this same list. Items added to it afterwards appear only after
     * notifyDataSetChanged is called.
     */
    private ArrayList<DisplayableItem> menuItems;

    // main creative
    private ImageView viewShape, viewGrid, viewFrame, viewCreative, viewBlend, viewOverlay, viewBirthday;
    private TextView textviewHomeCreative;
    private ImageView imCameraHome;

    private AdManager adManager;
    /**
     * Built with the no-argument constructor while the activity object is created, so it is bound
     * to that thread's looper. finishWhenRatedRunnable posts itself on it and later sets it to
     * null.
     */
    public Handler handler = new Handler();

    private CrossIconView crossIconView;
    private OneDialogExitAdsUtils exitAdsUtils;
    private PermissionDialog permissionRequester;
    private InAppUpdateManager inAppUpdateManager;
    private TextView tvAvailableVersion, tvUpdateAvailable;
    private LinearLayout llUpdate, llUpdateUi;

    /**
     * Each of these codes selects one branch of onActivityResult. They must stay distinct from
     * each other and from the literal codes used there (100, 101, 501, 530, 987, 1007, 1010, 2809,
     * 2989), or a result lands in the wrong branch.
     */
    static private int REQUEST_PICK_FILE = 0;
    static private int REQUEST_PICK_IMAGE = 3;
    static private int REQUEST_PICK_PHOTO = 13;
    static private int REQUEST_PICK_BLEND = 14;
    static private int REQUEST_PICK_OVERLAY = 15;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int (max 2,147,483,647), so the
     * product does not overflow.
     */
    private int ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Computed once, when the activity object is created. onDestroy therefore schedules the
     * reminder 24 hours after creation, not after destruction: created at T and destroyed at T+3h
     * still fires at T+24h.
     */
    private long nextNotificationTime = Calendar.getInstance().getTimeInMillis()
            + ONE_DAY_MILLIS;
    /**
     * Created in initLocalNotification during onCreate. onDestroy dereferences it without a check,
     * so that setup must run before the activity can be destroyed.
     */
    protected AlarmScheduler localNotificationHelper;

    /**
     * One listener instance is shared by AdManager, the exit-ads dialog and the cross icon, so all
     * of their tracking flows through the four callbacks below.
     */
    private CrossTrackingListenner crossTrackingListener = new CrossTrackingListenner() {

        @Override
        public void onClickView(String from) {
            // The click, display and close callbacks forward the caller's tag unchanged, so the
            // event name depends on which widget reports it.
            EventTracker.trackEvent(from);
        }

        @Override
        public void onDisplayView(String from) {
            EventTracker.trackEvent(from);
        }

        @Override
        public void onCloseView(String from) {
            EventTracker.trackEvent(from);
        }

        @Override
        public void onSponsoredAllClick(String from) {
            // Unlike the other callbacks, this one logs a fixed event name and ignores the tag
            // before opening the sponsored list screen.
            EventTracker.trackEvent("HOME_CLICK_SPONSORED");
            Intent intent = new Intent(MyHomeNewActivity.this.activity, MyMoreCrossAdsActivity.class);
            MyHomeNewActivity.this.activity.startActivity(intent);
        }
    };

    /**
     * Builds text of the form "OS : <release>(<sdk>)\n Device: <device>\n Model: <model>", which
     * is appended to the feedback mail subject.
     */
    private String getDeviceInfo() {
        String content = "";
        try {
            // Add version info
            String manufacturer = "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            content += manufacturer;

            String device = "\n Device: " + Build.DEVICE;
            content += device;

            String model = "\n Model: " + Build.MODEL;
            content += model;

        } catch (Exception ignored) {
            // On any failure the partial text is dropped and an empty string is returned, so the
            // mail subject then ends with ": ".
            MediaUtils.logException(ignored);
            content = "";
        }
        return content;
    }

    /**
     * Fetches the remote app config only when the remote configapp value has changed since it was
     * last stored and no stored config with images exists yet. The link is decrypted, checked,
     * extended with the package name and device id, and the parsed response is handed to
     * MyApplication.refreshConfig.
     */
    private void loadAppConfig() {
        // The default "none" means that on a first run any non-null remote configapp value counts
        // as changed.
        String configAppPref = PrefsManager.getInstance(MyHomeNewActivity.this).getStringData(EditorState.CONFIG_APP_PREF_KEY, "none");
        String configDataPref = PrefsManager.getInstance(MyHomeNewActivity.this).getStringData(EditorState.CONFIG_RESPONSE_PREF_KEY, "{}");
        // The stored JSON (default "{}") is parsed up front only so its images field can decide
        // below whether a fetch is still needed.
        ConfigResponse response = (ConfigResponse) ParseUtil.getParserFactory().getObject(configDataPref, ConfigResponse.class);

        // Every getUapps() call is repeated, and the first two checks guard the third: a null
        // Uapps or a null configapp skips the whole fetch instead of throwing.
        if (PrefsManager.getInstance(MyHomeNewActivity.this).getUapps() != null && PrefsManager.getInstance(MyHomeNewActivity.this).getUapps().getConfigapp() != null
                && !PrefsManager.getInstance(MyHomeNewActivity.this).getUapps().getConfigapp().contentEquals(configAppPref)) {
            // Even when the configapp value changed, an already stored response that carries
            // images stops the method here, so no network request is made.
            if (response != null && response.images != null) {
                return;
            }
            // the config link has to carry a v= parameter
            String st2 = RemoteConfigLoader.getStApp3(PrefsManager.getInstance(MyHomeNewActivity.this).getUapps().getKeydata());
            // st2 comes from the same Uapps key data and serves as the key for decrypting
            // configapp into the link.
            String configLink = RemoteConfigLoader.decrypt(PrefsManager.getInstance(MyHomeNewActivity.this)
                    .getUapps().getConfigapp(), st2);
            // Both checks are plain substring tests on the decrypted text. A link failing either
            // one ends the method without any request or log.
            if (!configLink.contains("http") || !configLink.contains("v=")) {
                return;
            }

            String packageNameUrl = "?package=" + getPackageName();
            String appId = "&did=" + getAndroidId();
            // For a link L this produces L + "?package=" + package name + "&did=" + ANDROID_ID.
            // getAndroidId reads activity, so this must run after onCreate has set it.
            String url = configLink + packageNameUrl + appId;

            ApiClient.getInstance(MyHomeNewActivity.this).getConfig(url, new ParsedRequestListener<ConfigResponse>() {
                @Override
                public void onResponse(ConfigResponse response) {
                    // The callback runs after the request completes, possibly after this screen is
                    // gone, and touches only application-level state.
                    MyApplication.refreshConfig(response);
                }

                @Override
                public void onError(ANError anError) {
                }
            });
        }

    }

    /**
     * Collects each missing permission into a list and returns true only when read storage, write
     * storage and camera are all granted. It is checked fresh on every camera tap, so grants made
     * in system settings take effect on the next tap.
     */
    private boolean hasCameraAndStoragePermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int permissionRead = ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.CAMERA);
        }
        if (permissions.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Returns true only when both read and write external storage are granted. openTemplate uses
     * it to choose between the ad path and the permission dialog.
     */
    private boolean hasStoragePermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int permissionRead = ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ContextCompat
                .checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissions = new ArrayList<>();
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.isEmpty()) {
            return true;
        }

        return false;
    }

    private void initAds() {
        // adManager must exist before the banner, native and popup setup below, which all call
        // methods on it. The activity lifecycle is passed in together with the shared tracking
        // listener.
        adManager = new AdManager(this, getLifecycle(), crossTrackingListener);

        initBannerAd();
        initNativeAd();
        initExitAds();
        initPopupAd();
    }

    private void initBannerAd() {
        OneBannerContainer bannerContainer = findViewById(R.id.ad_view_container);
        // The banner container and its inner frame both come from the layout, so the
        // ad_view_container id must resolve to a OneBannerContainer.
        adManager.initBannerHome(bannerContainer, bannerContainer.getFrameContainer());
    }

    private void initNativeAd() {
        OneNativeContainer oneNativeCollageContainer = findViewById(R.id.ad_view_container_native);
        adManager.initNativeTopHome(oneNativeCollageContainer, R.layout.layout_adsnative_google1, R.layout.layout_adsnative_facebook1);
        // Sets the native cross view's ad tag to false right after the native ad is set up.
        oneNativeCollageContainer.getCrossNativeView().setTagAd(false);
    }

    private void initInAppUpdate() {
        // get the textview of available ver code
        tvAvailableVersion = findViewById(R.id.tv_available_version);
        // get the update available textview
        tvUpdateAvailable = findViewById(R.id.tv_update_available);

        llUpdate = findViewById(R.id.ll_update);
        llUpdateUi = findViewById(R.id.ll_update_ui);

        btnUpdate = findViewById(R.id.bt_update);
        progressBarUpdate = findViewById(R.id.progressBarUpdate);
        // Init the manager
        inAppUpdateManager = InAppUpdateManager.Builder(this, 530);
        inAppUpdateManager.resumeUpdates(true);
        inAppUpdateManager.handler(this);
        // Forced updates use immediate mode. Otherwise flexible mode with a custom notification is
        // used, and its download progress and completion arrive in onInAppUpdateStatus.
        if (AdsTestUtils.getIsforceupdate(this)) {
            inAppUpdateManager.mode(Constants.UpdateMode.IMMEDIATE);
        } else {
            inAppUpdateManager.mode(Constants.UpdateMode.FLEXIBLE);
            inAppUpdateManager.useCustomNotification(true);
        }
        inAppUpdateManager.checkForAppUpdate();
        // Until an update has downloaded, tapping the button only rechecks. onInAppUpdateStatus
        // replaces this listener once the download finishes.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inAppUpdateManager.checkForAppUpdate();
            }
        });
        // When the update UI is shown, checkForAppUpdate() runs a second time in addition to the
        // call above.
        if (AdsTestUtils.getIs_show_ui_update(this)) {
            llUpdateUi.setVisibility(View.VISIBLE);
            inAppUpdateManager.checkForAppUpdate();
        } else {
            llUpdateUi.setVisibility(View.GONE);
        }
    }

    private void loadCrossIcon() {
        // Reads whatever cross icon CrossAdManagerUtils currently holds. It is called again after
        // each successful sync so the view shows fresh data.
        crossIconView.initCrossIcon(CrossAdManagerUtils.get().getCrossIconHome());
    }

    private void initExitAds() {
        // onBackPressed shows this dialog whenever the drawer is closed, so the back press leads
        // to the dialog rather than straight to super.
        exitAdsUtils = new OneDialogExitAdsUtils(this, getLifecycle(), "", crossTrackingListener);
    }

    private void initLocalNotification() {
        localNotificationHelper = new AlarmScheduler(MyHomeNewActivity.this);
        // Any pending reminder is cancelled while the home screen is alive. onDestroy schedules a
        // new one.
        localNotificationHelper.cancelAlarm();
    }

    private void initViews() {
        // Fills the drawer and header. The adapter is bound to menuItems before the items exist,
        // and the list is filled after the click listener is set, then refreshed once at the end.
        menuItems = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);

        textViewTitle = findViewById(R.id.textViewTitle);
        imageViewMenu = findViewById(R.id.imageViewMenu);
        drawerLayout = findViewById(R.id.drawer_layout);

        layoutHeader = findViewById(R.id.layout_header);

        recycleViewMenu = findViewById(R.id.recycleViewMenu);
        // Uses the activity field, which onCreate must have assigned before calling this method.
        menuAdapter = new MenuAdapter(activity, menuItems);
        recycleViewMenu.setLayoutManager(new LinearLayoutManager(activity));
        recycleViewMenu.setAdapter(menuAdapter);

        layoutHeader.setOnClickListener(this);

        TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
        // The version text is a fixed string in two places (here and the menu footer), so a
        // version change must update both.
        textViewVersion.setText("Version 1.19.0720");

        setupMenuButton();
        setToolbarTitle(getResources().getString(R.string.home_title));
        ((TextView) findViewById(R.id.textview_menu_version)).setText(activity.getResources().getString(R.string.menu_version) + " 1.19.0720");

        findViewById(R.id.layout_menu_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_MENU_POLICY");
                openUrl(EditorState.PRIVACY_POLICY_URL);
            }
        });

        menuAdapter.setListener(new MenuAdapter.MenuListener() {
            @Override
            public void onItemClick(MenuLeftItem item, int position) {
                drawerLayout.closeDrawer(GravityCompat.START);

                // Actions are chosen by each item's type code, not its list position, so
                // reordering the items does not change what they do.
                switch (item.getType()) {
                    // setting
                    case 0:
                        EventTracker.trackEvent("HOME_CLICK_MENU_SETTING");

                        break;
                    // rate app
                    case 2:
                        EventTracker.trackEvent("HOME_CLICK_MENU_RATEAPP");
                        showRateDialog();
                        break;
                    // more apps
                    case 3:
                        EventTracker.trackEvent("HOME_CLICK_MENU_MORE");
                        Intent intent = new Intent(MyHomeNewActivity.this, ActivityCrossMoreList.class);
                        MyHomeNewActivity.this.startActivity(intent);

                        break;
                    // feedback
                    case 4:
                        EventTracker.trackEvent("HOME_CLICK_MENU_FEEDBACK");
                        showFeedbackDialog();
                        break;
                    // about
                    case 5:
                        EventTracker.trackEvent("HOME_CLICK_MENU_ABOUT");
                        // Shows the app name and support email in a one-button dialog that only
                        // dismisses.
                        new androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(
                                        getResources().getString(R.string.app_name) + "\n"
                                                + "Authority:Dev\n"
                                                + "Email:" + EditorState.SUPPORT_EMAIL)
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .show();

                        break;
                    // policy
                    case 13:
                        EventTracker.trackEvent("HOME_CLICK_MENU_POLICY");
                        openUrl(EditorState.PRIVACY_POLICY_URL);
                        break;
                    case 10:
                        openUrl(EditorState.MENU_LINK_URL);
                        break;
                    // share app
                    case 11:
                        EventTracker.trackEvent("HOME_CLICK_MENU_SHARE");
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // The shared text is the store page address built from this package name.
                        // The subject is the app name.
                        String urlShareApp = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, urlShareApp);
                        startActivity(Intent.createChooser(sendIntent,
                                getResources().getString(R.string.share_dialog_title)));
                        break;
                    // language
                    case 8:
                        EventTracker.trackEvent("HOME_CLICK_MENU_LANGUAGE");
                        LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
                        // Uses the framework FragmentManager from getFragmentManager, not a
                        // support one, so LanguageDialogFragment must be a framework fragment.
                        languageDialogFragment.show(MyHomeNewActivity.this.getFragmentManager(), "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemPremiumClick() {
            }
        });

        // The drawer shows five items in this order, with type codes 2, 3, 11, 4 and 8, each
        // matched by a case in the switch above.
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_rateapp), R.drawable.ic_rate, 2));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_moreapp), R.drawable.ic_moreapp, 3));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_shareapp), R.drawable.ic_share, 11));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_feedback), R.drawable.ic_feedback, 4));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_language), R.drawable.ic_language, 8));
        // The menu-ads image routes clicks to this activity's onClick. onCreate hides or shows it
        // depending on in-app purchase state.
        findViewById(R.id.imageview_menu_ads).setOnClickListener(this);

        // Needed because the items were added to the list the adapter already holds, after the
        // adapter was created.
        menuAdapter.notifyDataSetChanged();
    }

    private void initImageViews() {
        viewShape = findViewById(R.id.viewShape);
        viewFrame = findViewById(R.id.viewFrame);
        viewGrid = findViewById(R.id.viewGrid);
        viewCreative = findViewById(R.id.viewCreative);
        textviewHomeCreative = findViewById(R.id.textview_home_creative);
        imCameraHome = findViewById(R.id.imCameraHome);
        viewBlend = findViewById(R.id.viewBlend);
        viewOverlay = findViewById(R.id.viewOverlay);
        viewBirthday = findViewById(R.id.viewBirthday);
    }

    private void initPopupAd() {
        adManager.initPopupInApp();
    }

    /**
     * Runs on every onResume but acts only once: the stored isItFirstTime flag defaults to true,
     * is set to false here, and later calls return false. The first run also turns on
     * choose_new_overlay and logs whether the app was installed fresh or updated.
     */
    private boolean checkFirstTime() {
        if (MediaUtils.getAppBoolean(activity, "isItFirstTime", true)) {
            MediaUtils.saveAppBoolean(activity, "isItFirstTime", false);
            MediaUtils.saveAppBoolean(activity, "choose_new_overlay", true);
            isAppUpdated();
            return true;
        }

        return false;
    }

    private void openUrl(String url) {
        // Starts whichever app handles ACTION_VIEW for the parsed url. Both menu policy entries
        // and the menu link use this.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void setClickListeners() {
        // With all permissions held, the tap shows an ad and then asks for permissions again,
        // because openCamera is reached only through requestCameraPermission's grant callback.
        // Without them, PermissionDialog lets the user request them or open app settings.
        imCameraHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent("HOME_CLICK_CAMERA");
                if (hasCameraAndStoragePermissions()) {
                    adManager.showPopupInappWithCacheFAN(new OnAdsPopupListenner() {
                        @Override
                        public void onPreloadIfNeed() {

                        }

                        @Override
                        public void onAdsClose() {
                            requestCameraPermission();
                        }

                        @Override
                        public void onAdOpened() {

                        }
                    });

                    return;
                }

                // The 3 passed here differs from the 2 used by openTemplate. PermissionDialog's
                // handling of these values is not shown.
                permissionRequester.showPermissionDialog(3,
                        new PermissionDialog.PermissionDialogListener() {
                            @Override
                            public void onOkClick() {
                                requestCameraPermission();
                            }

                            @Override
                            public void onSettingsClick() {
                                Intent goSettingsIntent = new Intent(Settings
                                        .ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package",
                                                getPackageName(), null));
                                goSettingsIntent
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The result for REQUEST_SYSTEM_SETTINGS is ignored in
                                // onActivityResult. Permissions are rechecked on the next tap.
                                startActivityForResult(goSettingsIntent, REQUEST_SYSTEM_SETTINGS);
                            }
                        });
            }
        });
        // The shape, grid, frame, blend and overlay tiles each pass a fixed key to openTemplate,
        // which handles the permission and ad gating. Each key must match that method's string
        // comparisons exactly.
        viewShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_SHAPE");
                openTemplate("Collage_template_shape");
            }
        });

        viewGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_GRID");
                openTemplate("Collage_template_grid");
            }
        });

        viewFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_FRAME");
                openTemplate("Collage_frame");
            }
        });

        viewBlend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_BLEND");
                openTemplate("Blend");
            }
        });

        viewOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_OVERLAY");
                openTemplate("Overlay");
            }
        });

        viewBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_BIRTHDAY");
                // The birthday tile opens its screen directly, with no permission check and no ad.
                startActivity(new Intent(activity, MyBirthdayMainActivity.class));
            }
        });

        viewCreative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("HOME_CLICK_MYCREATE");

                // The my-creations tile shows the ad without checking permissions and opens the
                // gallery only after the ad closes.
                adManager.showPopupInappWithCacheFAN(new OnAdsPopupListenner() {
                    @Override
                    public void onPreloadIfNeed() {

                    }

                    @Override
                    public void onAdsClose() {
                        Intent intent = new Intent(activity, MyGalleryActivity.class);

                        startActivity(intent);
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
            }
        });
    }

    private void openCollageMain(String collageType) {
        // Clears the choose_new_collage flag if it is set, so opening any collage type resets it.
        // The check-then-write only skips the write when the flag is already false.
        if (MediaUtils.getAppBoolean(this, "choose_new_collage", false)) {
            MediaUtils.saveAppBoolean(this, "choose_new_collage", false);
        }
        Intent addBGIntent = new Intent(activity, MyCollageMainActivity.class);

        // MyCollageMainActivity reads the chosen layout family from this extra. The values passed
        // in are "Collage_template_grid" or "Collage_template_shape".
        addBGIntent.putExtra("Home_Collage_Type", collageType);
        startActivity(addBGIntent);
    }

    private void showFeedbackDialog() {
        // Uses the framework AlertDialog (android.app), unlike the about and effect dialogs, which
        // use the androidx builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(MediaUtils.getStringRes(R.string.popup_menu_feedback));
        builder.setMessage(MediaUtils.getStringRes(R.string.dialog_feedback_notify));
        builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // ACTION_SENDTO with a mailto: address limits the chooser to email apps. Any
                    // exception while building or starting it is swallowed, so the tap then does
                    // nothing.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + EditorState.SUPPORT_EMAIL));
                    intent.putExtra(Intent.EXTRA_SUBJECT, MediaUtils.getStringRes(R.string.popup_menu_feedback) +
                            ": " + getDeviceInfo());

                    startActivity(Intent.createChooser(intent, getString(R.string.sent_feedback)));
                } catch (Exception e) {
                }
            }
        });

        builder.setNegativeButton(MediaUtils.getStringRes(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * templateType must be one of the five exact strings below. Any other value shows the ad but
     * opens nothing.
     */
    private void openTemplate(final String templateType) {
        // With storage granted, the screen opens only after the ad closes. Without it, the
        // permission dialog path below opens the same screen on grant, with no ad.
        if (hasStoragePermissions()) {
            adManager.showPopupInappWithCacheFAN(new OnAdsPopupListenner() {
                @Override
                public void onPreloadIfNeed() {

                }

                @Override
                public void onAdsClose() {

                    if (templateType.contentEquals("Collage_template_grid")) {

                        openCollageMain("Collage_template_grid");

                    } else if (templateType.contentEquals("Collage_template_shape")) {

                        openCollageMain("Collage_template_shape");

                    } else if (templateType.contentEquals("Collage_frame")) {

                        Intent intent = new Intent(activity, MyDownloadFrameActivity.class);
                        intent.putExtra(AppConstants.INTENT_FROM_FRAME_COLLAGE_ALL_KEY, true);
                        startActivity(intent);
                    } else if (templateType.contentEquals("Blend")) {
                        // Blend and Overlay open the photo picker with codes 14 and 15.
                        // onActivityResult maps those codes to the matching editor screen.
                        FenroFenUtils.getPickerOnlyPhotoWithCode(MyHomeNewActivity.this, REQUEST_PICK_BLEND);
                    } else if (templateType.contentEquals("Overlay")) {
                        FenroFenUtils.getPickerOnlyPhotoWithCode(MyHomeNewActivity.this, REQUEST_PICK_OVERLAY);
                    }
                }

                @Override
                public void onAdOpened() {

                }
            });

            return;
        }

        permissionRequester.showPermissionDialog(2, new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onOkClick() {
                // This dispatch repeats the one in onAdsClose above, so both must change together.
                // No ad is shown on this path. Read is requested with write, as the gate checks both.
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided resultSet, String... rejectedPermissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                getString(R.string.permission_purposes),
                                "OK", resultSet);
                    }

                    @Override
                    public void onPermissionResult(Permiso.ResultSet grantResult) {
                        // Only the write permission is tested. If write is granted but read was
                        // refused, the template still opens.
                        if (grantResult.isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            if (templateType.contentEquals("Collage_template_grid")) {

                                openCollageMain("Collage_template_grid");

                            } else if (templateType.contentEquals("Collage_template_shape")) {

                                openCollageMain("Collage_template_shape");

                            } else if (templateType.contentEquals("Collage_frame")) {

                                Intent intent = new Intent(activity, MyDownloadFrameActivity.class);
                                intent.putExtra(AppConstants.INTENT_FROM_FRAME_COLLAGE_ALL_KEY, true);
                                startActivity(intent);
                            } else if (templateType.contentEquals("Blend")) {
                                FenroFenUtils.getPickerOnlyPhotoWithCode(MyHomeNewActivity.this, REQUEST_PICK_BLEND);
                            } else if (templateType.contentEquals("Overlay")) {
                                FenroFenUtils.getPickerOnlyPhotoWithCode(MyHomeNewActivity.this, REQUEST_PICK_OVERLAY);
                            }
                        }
                    }
                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void onSettingsClick() {
                Intent goSettingsIntent = new Intent(Settings
                        .ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package",
                                getPackageName(), null));
                goSettingsIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(goSettingsIntent, REQUEST_SYSTEM_SETTINGS);
            }
        });
    }

    private void showRateDialog() {
        // The 0 argument's meaning is not shown; the support email and app name are passed through
        // to the rate dialog.
        FiveStarsDialog.forceShowDialogRateApp(this,
                0,
                EditorState.SUPPORT_EMAIL,
                getResources().getString(R.string.app_name));
    }

    private void scanMediaFile(String path) {
        Log.i("MyHomeNewActivity", "updateMedia: " + path);
        // Asks the media scanner to index the file so it appears in galleries. The null MIME types
        // and callback mean the type is inferred and completion is not reported.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is the app-specific Pictures directory. It needs no storage permission, but it may
        // be null when external storage is unavailable, in which case createTempFile falls back to
        // the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private void initCrossView() {
        // The shared tracking listener must be set before loadCrossIcon so the first display is
        // reported.
        crossIconView = findViewById(R.id.crossIconView);
        crossIconView.setListenner(crossTrackingListener);

        loadCrossIcon();

        // A later successful sync reloads the icon. A failed sync only logs, and the icon shown
        // earlier stays.
        CrossAdManagerUtils.get().setSyncListener(new CrossAdManagerUtils.CrossAdSyncListener() {
            @Override
            public void onSyncSuccess() {
                loadCrossIcon();
            }

            @Override
            public void onSyncFail(String message) {
                AdsTestUtils.logs("onSyncFail", message);
            }
        });
    }

    private void requestCameraPermission() {
        // Requests camera, write and read storage together. The rationale dialog appears for any
        // of them that was refused before.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided resultSet, String... rejectedPermissions) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                        getString(R.string.permission_purposes),
                        "OK", resultSet);
            }

            @Override
            public void onPermissionResult(Permiso.ResultSet grantResult) {
                // Only camera and write are required to open the camera. The read grant is not
                // tested.
                if (grantResult.isPermissionGranted(android.Manifest.permission.CAMERA)
                        && grantResult.isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openCamera();
                }
            }
        }, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Holds the capture target between openCamera and the 1010 result. It is not saved in instance
     * state, so a recreated activity starts with null and the capture result is dropped.
     */
    private File pendingImageFile = null;

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Does nothing when no camera app resolves, or when creating the file threw, which is only
        // printed.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;

            try {
                imageFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (imageFile != null) {
                // The authority string must match a FileProvider declared for this package. The
                // same string is used again when the result returns.
                Uri imageUri = FileProvider.getUriForFile(this, "com.minebex.collagemaker.picturecollage.provider", imageFile);
                pendingImageFile = imageFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The camera writes the full image into imageUri and returns with code 1010. The
                // grant flag lets the camera app access the content Uri.
                startActivityForResult(takePictureIntent, 1010);
            }
        }
    }

    /**
     * Used as the request code for the app details settings screen opened from both permission
     * dialogs.
     */
    private static final int REQUEST_SYSTEM_SETTINGS = 1007;

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // Reads the Secure ANDROID_ID through the activity field. loadAppConfig sends it as the
        // did parameter.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void openDrawer() {
        // Checking first avoids reopening a drawer that is already open at the START edge.
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void setupMenuButton() {
        // Skips setup when the menu button is missing from the layout. Each tap toggles the drawer
        // and logs HOME_CLICK_SETTING.
        if (imageViewMenu != null) {
            imageViewMenu.setImageResource(R.drawable.ic_bottombar_menu_white);
            imageViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.trackEvent("HOME_CLICK_SETTING");
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawers();
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    public void setToolbarTitle(String title) {
        if (textViewTitle != null) {
            textViewTitle.setText(title);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources load, so every
        // string on this screen, including those set in initViews, comes from that locale.
        super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
    }

    @Override
    public void onInAppUpdateError(int code, Throwable error) {
        AdsTestUtils.logs(TAG, "code: " + code
                + "error " + error);
    }

    /**
     * A fresh install has firstInstallTime equal to lastUpdateTime, giving false. Any later update
     * makes them differ, giving true. The result is logged under UPDATE_APP, and a lookup failure
     * logs and returns false.
     */
    public boolean isAppUpdated() {
        boolean isAppUpdated;
        try {
            // get & compare app info.
            if (this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).firstInstallTime
                    == this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).lastUpdateTime) {
                isAppUpdated = false;
            } else {
                isAppUpdated = true;
            }
            EventTracker.trackKeyValue("UPDATE_APP", String.valueOf(isAppUpdated));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isAppUpdated = false;
            EventTracker.trackKeyValue("UPDATE_APP", String.valueOf(isAppUpdated));
        }
        return isAppUpdated;
    }

    @Override
    public void onInAppUpdateStatus(eu.dkaratzas.android.inapp.update.InAppUpdateStatus status) {
        // Shows the progress bar only while a download is in progress. Each status callback
        // refreshes both text fields, for example "Available version code: 42" and "Update
        // available: true".
        progressBarUpdate.setVisibility(status.isDownloading() ? View.VISIBLE : View.GONE);
        tvAvailableVersion.setText(String.format("Available version code: %d", status.availableVersionCode()));
        tvUpdateAvailable.setText(String.format("Update available: %s", String.valueOf(status.isUpdateAvailable())));

        // Once status.isDownloaded() is true, the button's listener is replaced with completeUpdate(),
        // so later taps no longer call checkForAppUpdate().
        if (status.isDownloaded()) {
            btnUpdate.setText("Complete Update");
            btnUpdate.setOnClickListener(view -> inAppUpdateManager.completeUpdate());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches are tested in order, and each request code goes to exactly one branch. Several
        // branches also require RESULT_OK, so a cancelled result with those codes falls through
        // every later test and does nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        // 530 is the same value given to InAppUpdateManager.Builder in initInAppUpdate. Only a
        // cancelled result is acted on, by calling checkForAppUpdate() again; any other result
        // code is ignored.
        if (requestCode == 530) {
            if (resultCode == RESULT_CANCELED) {
                inAppUpdateManager.checkForAppUpdate();
                AdsTestUtils.logs(TAG, "Update flow failed! Result code: " + resultCode);
            }
        } else if (requestCode == REQUEST_SYSTEM_SETTINGS) {
        } else if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (pendingImageFile != null) {
                // Rebuilds the content Uri for the captured file with the same provider authority
                // used in openCamera.
                Uri imageUri = FileProvider.getUriForFile(this, "com.minebex.collagemaker.picturecollage.provider", pendingImageFile);

                // The editor is launched with request code 100, so its result comes back to the
                // branch below.
                FenroFenUtils.showPhotoEditor(this, imageUri.toString(),
                        false, false,
                        100);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The edited image's Uri is taken from the editor result and saved through ImageSaver
            // with code 19998.
            Uri selectedImageUri = FenroFenUtils.getIMGLYPhotoResultPathUri(activity, intent, false);
            ImageSaver.saveImage(activity, "",
                    selectedImageUri.toString(),
                    19998);
        } else if (requestCode == 987) {
            if (resultCode == Activity.RESULT_OK) {
                // Runs the update-complete handler only when the flow for code 987 returns
                // RESULT_OK.
                onUpdateComplete();
            }
        } else if (requestCode == REQUEST_PICK_BLEND || requestCode == REQUEST_PICK_OVERLAY) {
            // The picked photo opens in its editor as a file path; a cancelled or empty pick opens nothing.
            String pickedPhoto = FenroFenUtils.getPickerOnlyPhotoPath(resultCode, intent);
            if (!pickedPhoto.isEmpty()) {
                boolean blend = requestCode == REQUEST_PICK_BLEND;
                // For example, request 14 opens MyBlenderBgMainActivity with the path under
                // blenderImagePathKey and waits on 2809, while 15 opens MyOverlayMainActivity
                // under overlayImagePathKey and waits on 2989.
                Intent editorIntent = new Intent(activity, blend ? MyBlenderBgMainActivity.class : MyOverlayMainActivity.class);
                editorIntent.putExtra(blend ? MediaUtils.blenderImagePathKey : MediaUtils.overlayImagePathKey,
                        MediaUtils.getFilePathFromUri(activity, Uri.parse(pickedPhoto)));
                startActivityForResult(editorIntent, blend ? 2809 : 2989);
            }
        } else if (requestCode == 2809) {
            // The blend and overlay editor results do not check resultCode. The effect dialog
            // appears only when a non-null Uri comes back.
            Uri filePath = MediaUtils.getEditorResultUri(activity, intent, true);
            if (filePath != null) {
                showEffectDialog(filePath);
            }
        } else if (requestCode == 2989) {
            Uri filePath = MediaUtils.getEditorResultUri(activity, intent, true);
            if (filePath != null) {
                showEffectDialog(filePath);
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_PICK_IMAGE) {
            // Picked-image results go to the shared effect-applied dialog in MediaUtils instead of
            // this class's showEffectDialog.
            Uri filePath = MediaUtils.getEditorResultUri(activity, intent, true);
            if (filePath != null) {
                MediaUtils.showEffectAppliedDialog(activity, filePath);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_FILE) {
            // The result is read as a File and handed to onFileSelected as its path string.
            File filePath = MediaUtils.getEditorResultFile(activity, intent, false);
            if (filePath != null) {
                onFileSelected(filePath.toString());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
            Uri imageUri = MediaUtils.getEditorResultUri(activity, intent, true);

            ImageSaver.saveImage(activity, "", imageUri.toString(), 0);
        } else if (requestCode == 501) {
            // Code 501 is handled like REQUEST_PICK_IMAGE but without a RESULT_OK check; only a
            // non-null Uri shows the dialog.
            Uri filePath = MediaUtils.getEditorResultUri(activity, intent, true);
            if (filePath != null) {
                MediaUtils.showEffectAppliedDialog(activity, filePath);
            }
        } else if ((requestCode == 101) &&
                (intent != null && intent.getExtras() != null)) {

            intent.getExtras().getSerializable("INTENT_FILE");

        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first. After that the exit-ads dialog takes it, and
        // super.onBackPressed runs only if initAds never created that dialog.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (exitAdsUtils != null) {
            exitAdsUtils.showDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first, because the init methods below and their listeners read activity.
        activity = this;

        EventTracker.trackSingleEvent("SCREEN_HOME");
        // The layout must be set before any findViewById call in the init methods.
        setContentView(R.layout.activity_home_new);

        // Created before setClickListeners, whose permission paths call it when tapped.
        permissionRequester = new PermissionDialog(this);
        ImageHelper.getInstance(this);

        // View setup comes before initInAppUpdate and setClickListeners, which need the views
        // found here. initImageViews in particular must run before setClickListeners, or the tile
        // views are null.
        initViews();
        initInAppUpdate();
        initImageViews();
        initCrossView();

        setClickListeners();

        // The alarm is cancelled now, and onDestroy depends on localNotificationHelper being set
        // by this call.
        initLocalNotification();
        loadAppConfig();

        // Ads are set up after the click listeners. The listeners only use adManager when tapped,
        // so that is safe as long as no tap comes before onCreate finishes.
        initAds();

        // Users with an in-app purchase do not see the menu-ads image.
        if (AdsTestUtils.isInAppPurchase(activity)) {
            findViewById(R.id.imageview_menu_ads).setVisibility(View.GONE);
        } else {
            findViewById(R.id.imageview_menu_ads).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        Log.v("LocalNoti", "oNDestroy");
        // Schedules the reminder at nextNotificationTime, which is one day after this instance was
        // created, with fixed title, text and icons.
        localNotificationHelper.startAlarm(nextNotificationTime, "Photo Collage Pro", "I miss you!", R.drawable.ic_launcher, R.drawable.ic_launcher);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The return value is not used here. The call only records first-run flags and the
        // UPDATE_APP event once.
        checkFirstTime();
        // reload ads
        if (adManager != null) {
            // onResume can run before initAds in other flows, so the null check avoids calling
            // reloadAds on an uncreated manager.
            adManager.reloadAds();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shown after the blend or overlay editor returns a result. setCancelable(false) makes the
     * user choose Share or Save.
     */
    public void showEffectDialog(final Uri shareUri) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(MyHomeNewActivity.this);
        builder.setMessage("Effect is applied, do you want to?")
                .setCancelable(false)
                .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The dialog is dismissed only if sharing does not throw. On an
                            // exception the error is printed and the dialog stays open.
                            MediaUtils.shareImage(activity, shareUri);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Save does not copy anything. It resolves the Uri to a file path,
                            // reports that path in a toast, and triggers a media scan on it.
                            String shareImage = MediaUtils.getFilePathFromUri(activity, shareUri);
                            Toast.makeText(activity, "Image is saved at " + shareImage,
                                    Toast.LENGTH_LONG).show();
                            dialog.cancel();
                            scanMediaFile(shareImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder.create().show();
    }

    private void onFileSelected(String filePath) {
    }

    private void onUpdateComplete() {
    }

    /**
     * Polls GratingState every 100 ms on handler. Once it is enabled, the runnable clears it,
     * removes its own callbacks, sets itself and the handler to null, and finishes the activity.
     * If it runs after the handler was set to null, the postDelayed call would throw, so it must
     * not be posted again after finishing.
     */
    public Runnable finishWhenRatedRunnable = new Runnable() {
        @Override
        public void run() {
            if (GratingState.isEnabled()) {
                GratingState.setEnabled(false);
                handler.removeCallbacks(finishWhenRatedRunnable);
                finishWhenRatedRunnable = null;
                handler = null;
                finish();
            } else {
                // keep waiting
                handler.postDelayed(this, 100);
            }
        }
    };
}
