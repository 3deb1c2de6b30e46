package com.minebex.collagemaker.picturecollage.mirrorphoto.corephoto.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void cameraChoicesLandInTheDefaultPreferencesTheSettingsScreenUses() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.initInstance(context);
        store.setCameraId(1);
        store.setSelfTimer(5);

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("PREF_CAMERA_ID", 0));
        assertEquals(5, PreferenceStore.getInstance().getSelfTimer());
    }
}
