/*
 * Splash progress callbacks: start with the maximum, then fill to it and finish.
 */
package com.core.adslib.sdk.openbeta;

public interface MySplashProgressListenner {
    void onStartProgess(int maxProgress);

    void onUpdateProgress(int progress);

    void onFinishProgress();
}
