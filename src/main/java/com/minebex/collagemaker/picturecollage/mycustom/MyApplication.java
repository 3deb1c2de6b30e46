/*
 * Application subclass that, on start, records itself as the static instance, loads the cached
 * config, and sets up image loading, the media picker, Paper storage, Flurry analytics and the
 * app-open ad manager. Config lives in static fields. loadConfig keeps the held ConfigResponse
 * when it already has images. Otherwise it parses the JSON saved in preferences and fills the
 * id-to-image-link map from it. The static getters return the instance set in onCreate, so they
 * give null before onCreate runs.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;

import com.androidnetworking.utils.ParseUtil;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.openbeta.MyLoadCacheListenner;
import com.core.support.baselib.PrefsManager;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.minebex.collagemaker.picturecollage.R;
import com.minebex.collagemaker.picturecollage.api.request.ConfigData;
import com.minebex.collagemaker.picturecollage.api.request.ConfigResponse;
import com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support.ImageHelper;
import com.minebex.collagemaker.picturecollage.util.EditorState;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

import tech.mingxi.mediapicker.MXMediaPicker;

public class MyApplication extends BaseOpenApplication {

    /**
     * Assigned in onCreate. getAppContext and getInstance both return it.
     */
    private static MyApplication instance;

    private static ConfigResponse configResponse = new ConfigResponse();
    private static HashMap<String, String> imageLinks = new HashMap<>();


    /**
     * Returns null when neither the held config nor the stored JSON has an image. Callers in this
     * class assign the result to configResponse, so it becomes null, and the next call tries the
     * stored JSON again.
     */
    public static ConfigResponse loadConfig() {
        if (configResponse == null || configResponse.images == null || configResponse.images.size() <= 0) {

            // The stored JSON is read only when PrefsManager's getUapps() has non-empty key data.
            // Otherwise the method returns null without touching the field.
            if (null != PrefsManager.getInstance(MyApplication.getAppContext()).getUapps()
                    && null != PrefsManager.getInstance(MyApplication.getAppContext()).getUapps().getKeydata()
                    && !PrefsManager.getInstance(MyApplication.getAppContext()).getUapps().getKeydata().isEmpty()) {

                // Falls back to "{}" when nothing is stored under the config key.
                String jsonStickers = PrefsManager.getInstance(instance).getStringData(EditorState.CONFIG_RESPONSE_PREF_KEY, "{}");
                configResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(jsonStickers,ConfigResponse.class);

                if (configResponse != null && configResponse.images != null && configResponse.images.size() > 0) {
                    // put replaces an earlier link with the same id, so the last entry per id
                    // wins. Links from earlier loads are never removed.
                    for (ConfigData configData : configResponse.images) {
                        imageLinks.put(configData.id, configData.linkimage);
                    }
                    return configResponse;
                }
            }
            return null;
        }
        return  configResponse;
    }

    public static Context getAppContext() {
        return instance;
    }




    /**
     * Returns the live static map, which stays empty until a load finds images.
     */
    public static HashMap<String, String> getImageLinks() {
        return imageLinks;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000L)
                .withLogLevel(4)
                .build(this, "YOUR_FLURRY_API_KEY");
    }



    public static void initImageLoader(Context context) {
        // Default display options: ARGB_8888 bitmaps, a 200 ms fade-in, memory caching, the
        // progress drawable while loading, and EXACTLY_STRETCHED scaling.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new FadeInBitmapDisplayer(200)).cacheInMemory(true).showImageOnLoading(R.drawable.progress_animation).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
        // A thread pool of size 1 makes images load one at a time.
        ImageLoaderConfiguration displayOptions = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).threadPoolSize(1).build();
        ImageLoader.getInstance().init(displayOptions);
    }


    public static void refreshConfig(ConfigResponse configResponse) {
        // The new value comes from loadConfig, which keeps the held config if it has images and
        // otherwise re-reads the stored JSON.
        MyApplication.configResponse = loadConfig();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before loadConfig, which reaches PrefsManager through getAppContext
        // and instance.
        instance = this;
        configResponse = loadConfig();
        MultiDex.install(this);
        initImageLoader(getApplicationContext());
        MXMediaPicker.init(getApplicationContext());
        initUnused();
        Paper.init(this);
        MediaUtils.markNewInstallation(this);
        initFlurry();

        ImageHelper.getInstance(this);
        // Ads test mode is turned off before the in-app purchase state is read and passed to
        // setIap.
        AdsTestUtils.setIsAdsTest(false);
        boolean isInappPurchase = AdsTestUtils.isInAppPurchase(this);


        // Configures app-open ads with the splash and main activities, the purchase flag, and
        // AdActivity and MyGalleryActivity as screens without these ads. The cache listener does
        // nothing.
        BaseOpenApplication.getAppOpenManager().setSplashActivityName(SplashOpenActivity.class)
                .setMainActivityName(MyHomeNewActivity.class)
                .setIap(isInappPurchase)
                .setListActivityNotShowAds(AdActivity.class,MyGalleryActivity.class)
                .setMyLoadCacheListenner(new MyLoadCacheListenner() {
                    @Override
                    public void initLoadPopInApp(boolean isLoadOnResume) {
                    }
                });

    }


    private void initUnused() {
    }
}
