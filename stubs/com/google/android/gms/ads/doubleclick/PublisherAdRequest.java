// Stand-in for Google Mobile Ads (pre-20 API, not served here): an Ad Manager request with no
// targeting.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
