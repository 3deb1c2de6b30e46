// Stand-in for MXMediaPicker's picked item (tech.mingxi.mediapicker.models).
package tech.mingxi.mediapicker.models;

import android.net.Uri;

public class ResultItem {
    private final Uri uri;

    public ResultItem(Uri uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri.toString();
    }
}
