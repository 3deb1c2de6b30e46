// Stand-in for Google Mobile Ads (pre-20 API, not served here): the screen full-screen ads use.
// No ad ever fills, so it is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
