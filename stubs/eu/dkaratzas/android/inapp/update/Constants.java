// Stand-in for android-inapp-update's constants (eu.dkaratzas.android.inapp.update).
package eu.dkaratzas.android.inapp.update;

public class Constants {
    public enum UpdateMode {
        FLEXIBLE, IMMEDIATE
    }
}
