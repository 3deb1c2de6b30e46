// Stand-in for Fast Android Networking's parser access (com.androidnetworking.utils): JSON to
// objects with Gson. Text that is not JSON of the asked type gives null.
package com.androidnetworking.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParseUtil {
    private static final Factory factory = new Factory();

    public static Factory getParserFactory() {
        return factory;
    }

    public static class Factory {
        private final Gson gson = new Gson();

        public Object getObject(String json, Type type) {
            try {
                return gson.fromJson(json, type);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
