/*
 * Outcome of a cross-promotion data fetch: either the parsed data or an error message.
 */
package com.core.adslib.sdk.crossads;

public interface CrossListenner {
    void onSuccess(CrossRespose crossRespose);

    void onError(String error);
}
