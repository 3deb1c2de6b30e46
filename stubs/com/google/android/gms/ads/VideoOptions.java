// Stand-in for Google Mobile Ads (pre-20 API, not served here): video settings of native ads,
// which never play since no ad fills.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
