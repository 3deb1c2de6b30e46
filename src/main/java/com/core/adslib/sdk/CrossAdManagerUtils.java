package com.core.adslib.sdk;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossListenner;
import com.core.adslib.sdk.crossads.CrossRespose;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.openbeta.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cross-promotion entity of each ad slot, read from the data stored on the device. A slot
 * without data gives null (or an empty list).
 */
public class CrossAdManagerUtils {
    private static CrossAdManagerUtils instance;

    public static CrossAdManagerUtils get() {
        if (instance == null) {
            instance = new CrossAdManagerUtils();
        }
        return instance;
    }

    /** The entities with these ids, in this order; ids without a stored entity are skipped. */
    private static ArrayList<CrossEntity> find(CrossRespose data, List<Integer> ids) {
        ArrayList<CrossEntity> found = new ArrayList<>();
        if (data.adsdata == null || ids == null) {
            return found;
        }
        for (int id : ids) {
            for (CrossEntity entity : data.adsdata) {
                if (entity != null && entity.id > 0 && entity.id == id) {
                    found.add(entity);
                    break;
                }
            }
        }
        return found;
    }

    private static CrossEntity first(CrossRespose data, List<Integer> ids) {
        ArrayList<CrossEntity> found = find(data, ids);
        return found.isEmpty() ? null : found.get(0);
    }

    private static CrossRespose data() {
        CrossRespose data = CrossUtils.getDataInfo(AppContext.get().getContext());
        return data == null ? new CrossRespose() : data;
    }

    public CrossEntity getCrossBannerHome() {
        CrossRespose data = data();
        return first(data, Collections.singletonList(data.homeBanner));
    }

    public CrossEntity getCrossNativeHome() {
        CrossRespose data = data();
        return first(data, Collections.singletonList(data.homeNative));
    }

    /** Screens other than home promote the first app of the "more apps" list. */
    public CrossEntity getCrossNativeOther() {
        CrossRespose data = data();
        return first(data, data.otherList);
    }

    public CrossEntity getCrossExit() {
        CrossRespose data = data();
        return first(data, data.homeExit);
    }

    public ArrayList<CrossEntity> getCrossIconHome() {
        CrossRespose data = data();
        return find(data, data.homeList);
    }

    /**
     * Fetches the online cross data and tells the listener how it went.
     */
    public void setSyncListener(CrossAdSyncListener listener) {
        CrossUtils.getConfig(AppContext.get().getContext(), new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose crossRespose) {
                CrossUtils.setDataInfo(AppContext.get().getContext(), crossRespose);
                listener.onSyncSuccess();
            }

            @Override
            public void onError(String error) {
                listener.onSyncFail(error);
            }
        });
    }

    public interface CrossAdSyncListener {
        void onSyncSuccess();

        void onSyncFail(String message);
    }
}
