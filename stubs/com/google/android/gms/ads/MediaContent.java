// Stand-in for Google Mobile Ads (pre-20 API, not served here): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
