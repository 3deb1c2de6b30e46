// Stand-in for Facebook Audience Network (not served here): the error a failed load reports.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    /** Every load of the stand-in ends this way: no fill on the main looper, unless destroyed. */
    static void answerNoFill(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !ad.isAdInvalidated()) {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}
