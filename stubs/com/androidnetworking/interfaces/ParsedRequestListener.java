// Stand-in for Fast Android Networking's parsed-response callback (com.androidnetworking.interfaces).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
