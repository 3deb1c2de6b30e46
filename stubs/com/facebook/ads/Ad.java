// Stand-in for Facebook Audience Network (not served here): what every ad can do.
package com.facebook.ads;

public interface Ad {
    boolean isAdInvalidated();

    void destroy();
}
