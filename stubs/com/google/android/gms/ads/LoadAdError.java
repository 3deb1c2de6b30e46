// Stand-in for Google Mobile Ads (pre-20 API, not served here): the error a failed load reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Every load of the stand-in ends this way: no fill, answered on the main looper. */
    public static void answerNoFill(Answer answer) {
        new Handler(Looper.getMainLooper()).post(
                () -> answer.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }

    public interface Answer {
        void onFailed(LoadAdError error);
    }
}
