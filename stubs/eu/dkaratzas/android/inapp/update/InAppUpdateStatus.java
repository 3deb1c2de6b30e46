// Stand-in for android-inapp-update's update status (eu.dkaratzas.android.inapp.update): the
// stand-in manager only ever reports that no update is available.
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {
    public int availableVersionCode() {
        return 0;
    }

    public boolean isDownloaded() {
        return false;
    }

    public boolean isDownloading() {
        return false;
    }

    public boolean isUpdateAvailable() {
        return false;
    }
}
