/*
 * Abstract ad-enabled base activity that keeps the Permiso singleton pointed at the current
 * activity and forwards permission results to it. It also applies the saved language and closes
 * the task's activities on low memory.
 */
package com.minebex.collagemaker.picturecollage.mycustom;

import android.content.Context;
import android.os.Bundle;

import com.core.adslib.sdk.BaseAppAdsActivity;
import com.greysonparrelli.permiso.Permiso;
import com.minebex.collagemaker.picturecollage.util.LocaleHelper;

public abstract class PermissionBaseActivity extends BaseAppAdsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered again in onResume because the singleton holds one activity, so whichever
        // subclass resumed last receives requests.
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding after super lets Permiso resolve the callbacks of the request matching
        // requestCode.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applySavedLanguage(base));
    }
}
