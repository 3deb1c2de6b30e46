// Stand-in for android-inapp-update's manager (eu.dkaratzas.android.inapp.update), which needs
// Play Core (not served): every check answers, on the main looper, that no update is available.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InAppUpdateManager {
    private InAppUpdateHandler handler;

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    /** Nothing is ever downloaded, so there is nothing to resume. */
    public InAppUpdateManager resumeUpdates(boolean resume) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        this.handler = handler;
        return this;
    }

    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    public InAppUpdateManager useCustomNotification(boolean useCustomNotification) {
        return this;
    }

    public void checkForAppUpdate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) handler.onInAppUpdateStatus(new InAppUpdateStatus());
        });
    }

    /** No update is ever downloaded, so there is none to install. */
    public void completeUpdate() {
    }

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InAppUpdateStatus status);
    }
}
