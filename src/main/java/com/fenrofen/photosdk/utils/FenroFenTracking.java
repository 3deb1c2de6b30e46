/*
 * Event tracking: the nested interface holds the event-name constants, and sendActionClick writes
 * each name to the debug log and reports it to Flurry as an event.
 */
package com.fenrofen.photosdk.utils;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.flurry.android.FlurryAgent;

/**
 * codigo de seguimiento de eventos aqui
 **/
public class FenroFenTracking {

  public interface AMOSDK_SCREEN {
    /**
     * SCREEN is the only constant here without the AMO_CLICK_ prefix.
     */
    String SCREEN = "AMOSDK_SCREEN";

    String CLICK_FILTER = "AMO_CLICK_FILTER";
    String CLICK_TEXT = "AMO_CLICK_TEXT";
    String CLICK_SPLASH = "AMO_CLICK_SPLASH";
    String CLICK_OVERLAY = "AMO_CLICK_OVERLAY";
    String CLICK_STICKER = "AMO_CLICK_STICKER";
    String CLICK_CROP = "AMO_CLICK_CROP";
    String CLICK_ADJUST = "AMO_CLICK_ADJUST";
    String CLICK_FIT = "AMO_CLICK_FIT";
    String CLICK_SAVE = "AMO_CLICK_SAVE";
    String CLICK_DISCARD = "AMO_CLICK_DISCARD";
    String CLICK_COLOR = "AMO_CLICK_COLOR";
    String CLICK_BLUR = "AMO_CLICK_BLUR";
    String CLICK_BEAUTY = "AMO_CLICK_BEAUTY";
    String CLICK_BRUSH = "AMO_CLICK_BRUSH";
    String CLICK_MOSAIC = "AMO_CLICK_MOSAIC";
  }


  public static void sendActionClick(String actionName) {
    AdsTestUtils.logs("MyTracking: " + actionName);
    // Logged with no parameters, so every click of one kind counts as the same event.
    FlurryAgent.logEvent(actionName);
  }
}
