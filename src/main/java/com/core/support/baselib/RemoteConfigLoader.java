package com.core.support.baselib;

/**
 * Gate and decoders for the remote data. The decoders are deliberately not working: they decode
 * nothing and return an empty text, so each caller ends in its own error path (the JSON parse
 * fails into onError, or an empty link is dropped).
 */
public class RemoteConfigLoader {

    /**
     * True when neither the device nor the JVM names an HTTP or HTTPS proxy.
     */
    public static boolean noProxy() {
        return isEmpty(System.getProperty("http.proxyHost")) && isEmpty(System.getProperty("https.proxyHost"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Decodes nothing: no key comes out of the key data.
     */
    public static String getStApp3(String keydata) {
        return "";
    }

    /**
     * Decrypts nothing: the result is always empty.
     */
    public static String decrypt(String data, String key) {
        return "";
    }
}
