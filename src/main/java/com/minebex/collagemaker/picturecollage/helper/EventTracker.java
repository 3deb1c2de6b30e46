/*
 * Static helpers that print each analytics event to the ads library's log and then send it to
 * Flurry with a single-entry parameter map.
 */
package com.minebex.collagemaker.picturecollage.helper;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {


    /**
     * trackEvent and trackSingleEvent behave the same way: the map uses the event name as both key
     * and value.
     */
    public static void trackEvent(String event) {
        AdsTestUtils.logs("MyTracking: " + event);
        Map<String, String> params = new HashMap<String, String>();
        params.put(event, event);
        FlurryAgent.logEvent(event, params);
    }

    /**
     * The parameter is keyed by the event name and carries the detail, so ("GRID_CLICK_CHOOSE",
     * "Square 3") sends {GRID_CLICK_CHOOSE=Square 3}.
     */
    public static void trackEventDetail(String event, String detail) {
        AdsTestUtils.logs("MyTracking: " + event + " : " + detail);
        Map<String, String> params = new HashMap<String, String>();
        params.put(event, detail);

        FlurryAgent.logEvent(event, params);
    }

    /**
     * Logs only the key; the value goes to Flurry alone.
     */
    public static void trackKeyValue(String key, String value) {
        AdsTestUtils.logs("MyTracking: " + key);
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        FlurryAgent.logEvent(key, params);
    }
    public static void trackSingleEvent(String event) {
        AdsTestUtils.logs("MyTracking: " + event);
        Map<String, String> params = new HashMap<String, String>();
        params.put(event, event);
        FlurryAgent.logEvent(event, params);
    }
}
