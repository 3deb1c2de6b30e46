/*
 * Loads content catalogs for the editor over HTTP with AndroidNetworking, decrypts each response
 * body, caches the decrypted JSON on the device and hands a parsed list or object to the caller's
 * ParsedRequestListener. Every fetch method follows the same path: check
 * RemoteConfigLoader.noProxy(), request the URL as a string, derive a key with
 * RemoteConfigLoader.getStApp3, decrypt, store, then parse. getInstance must run before any
 * response arrives, because the handlers read the static context it sets, both for caching and for
 * PrefsManager key lookup. Frames and stickers decrypt with a fixed key string, while the other
 * catalogs use key data stored in PrefsManager.
 */
package com.minebex.collagemaker.picturecollage.network;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.core.support.baselib.RemoteConfigLoader;
import com.core.support.baselib.PrefsManager;
import com.minebex.collagemaker.picturecollage.api.request.ConfigResponse;
import com.minebex.collagemaker.picturecollage.api.request.FrameData;
import com.minebex.collagemaker.picturecollage.api.request.GiftResponse;
import com.minebex.collagemaker.picturecollage.birthdays.model.images.StickerImages;
import com.minebex.collagemaker.picturecollage.mirrorphoto.model.Gifs;
import com.minebex.collagemaker.picturecollage.util.MediaUtils;
import com.minebex.collagemaker.picturecollage.util.EditorState;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Shared by every response handler for caching and PrefsManager lookups; it is set only when
     * getInstance creates the instance, so later calls with another Context leave it unchanged.
     */
    public static Context context;
    /**
     * Volatile, so a thread that reads a non-null instance also sees the writes made while
     * constructing it.
     */
    private volatile static ApiClient instance = null;

    /**
     * Creates the client when it finds no instance and records con as the shared context; once an
     * instance exists, calls return it and ignore con.
     */
    public static ApiClient getInstance(Context con) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                context = con;
                instance = new ApiClient();
            }
        }
        return instance;
    }

    /**
     * Fetches the frame catalog from a fixed address and reports one FrameData for each usable
     * element of the decrypted "category" array. Unlike the other fetch methods, it reports an
     * error when noProxy() is false instead of returning without a callback, and on request
     * failure it forwards the network layer's own ANError.
     */
    public void getFrames(final String dataset, final ParsedRequestListener<ArrayList<FrameData>> listener) {
        if (RemoteConfigLoader.noProxy()) {
            // The tag lets AndroidNetworking find this request by "getApiFrame", for example to
            // cancel it.
            AndroidNetworking.get("http://content.collagedata.example/minebex/data/frames.json")
                    .setTag("getApiFrame")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // frames use a fixed key instead of the stored one
                                String keydata = "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";
                                // Turns the fixed key data into the key that decrypt needs; the
                                // catalogs that use stored key data derive their key the same way.
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                JSONObject listObj = new JSONObject(decryptedData);
                                // Caches the re-serialized object under "FrameJsonResponce" before
                                // "category" is checked, so a response that decrypts and parses is
                                // stored even when it then ends in an error.
                                MediaUtils.saveAppString(context, "FrameJsonResponce", listObj.toString());
                                ArrayList<FrameData> frameArray = new ArrayList<>();
                                JSONArray listCategory = listObj.optJSONArray("category");
                                // A missing or non-array "category" ends in onError, while an
                                // empty array still succeeds and delivers an empty list.
                                if (listCategory != null) {
                                    for (int i = 0; i < listCategory.length(); i++) {
                                        JSONObject obj = listCategory.optJSONObject(i);
                                        // optString yields "" for an absent key; a non-object
                                        // element leaves obj null, so this call throws and the
                                        // catch reports an error.
                                        String categoryName = obj.optString("name");
                                        String categoryimage = obj.optString("preview");
                                        // The color code gains a leading "#": "ff8800" becomes
                                        // "#ff8800", and a missing "color_code" gives just "#".
                                        String categoryColorCode = "#" + obj.optString("color_code");
                                        JSONArray categoryJsonList = obj.optJSONArray("sub_category");
                                        // By this point obj is non-null and neither string can be
                                        // null, so only a missing or non-array "sub_category"
                                        // drops an entry; a dropped entry is skipped without
                                        // notice and the rest are still delivered.
                                        if (obj != null && categoryimage != null && categoryColorCode != null && categoryJsonList != null)
                                            frameArray.add(new FrameData(categoryName, categoryimage, categoryColorCode, categoryJsonList));
                                    }
                                    // This call sits inside the try, so an exception thrown by the
                                    // listener's own onResponse is caught below and followed by an
                                    // onError call.
                                    listener.onResponse(frameArray);

                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                // Decryption failures, malformed JSON and listener exceptions all
                                // end in the same "Error data" error.
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        } else {
            // No request is made when noProxy() is false; the caller gets an error right away.
            listener.onError(new ANError("Error data"));
        }
    }

    /**
     * Fetches the sticker catalog and builds one StickerImages per category with its default
     * image, name and image URL list. When noProxy() is false it returns without calling the
     * listener, and a network failure is reported as the generic "Error data" error rather than
     * the original ANError.
     */
    public void getStickers(final String dataset, final ParsedRequestListener<ArrayList<StickerImages>> listener) {
        // The current time in milliseconds becomes the t query value, so each call requests a
        // distinct URL ending in something like "?t=12345".
        long t = System.currentTimeMillis();
        if (RemoteConfigLoader.noProxy()) {
            AndroidNetworking.get("http://content.collagedata.example/minebex/data/stickers.json?t=" + t)
                    .setTag("getApiSticker")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(new ANError("Error data"));
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // stickers use a fixed key instead of the stored one
                                String keydata = "V1ZoT2EyVnVhR3BhTTFwcC1VZHdkV0V5TUhoTlp8MDk=";
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                JSONObject listObj = new JSONObject(decryptedData);
                                // Stored under "StickerJsonResponce" before the categories are
                                // walked, so it is written even if a later element fails to parse.
                                MediaUtils.saveAppString(context, "StickerJsonResponce", listObj.toString());
                                ArrayList<StickerImages> stickerImages = new ArrayList<>();
                                JSONArray listCategory = listObj.optJSONArray("category");
                                if (listCategory != null) {
                                    for (int i = 0; i < listCategory.length(); i++) {
                                        // Unlike getFrames, these strict getters throw on a
                                        // non-object element or a missing "default", "name" or
                                        // "images". One bad category therefore turns the whole
                                        // result into an error instead of being skipped.
                                        JSONObject categoryObj = listCategory.getJSONObject(i);

                                        StickerImages stickerImages1 = new StickerImages();
                                        stickerImages1.setDefaultImage(categoryObj.getString("default"));
                                        stickerImages1.setName(categoryObj.getString("name"));

                                        JSONArray listImages = categoryObj.getJSONArray("images");

                                        ArrayList<String> imageUrls = new ArrayList<>();
                                        for (int j = 0; j < listImages.length(); j++) {
                                            imageUrls.add(listImages.getString(j));
                                        }
                                        // A fresh list is built for each category, so no two
                                        // categories share an image list.
                                        stickerImages1.setImages(imageUrls);
                                        stickerImages.add(stickerImages1);
                                    }
                                    // Delivered only after every category parsed; an empty
                                    // "category" array yields an empty list.
                                    listener.onResponse(stickerImages);

                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        }
    }

    /**
     * Fetches overlays from the dataset URL as given and parses them exactly like getStickers,
     * caching under "OverlayJsonResponce". Unlike getStickers, it forwards the request's own
     * ANError on network failure; when noProxy() is false it returns without calling the listener.
     */
    public void getOverlays(final String dataset, final ParsedRequestListener<ArrayList<StickerImages>> listener) {
        if (RemoteConfigLoader.noProxy()) {
            AndroidNetworking.get(dataset)
                    .setTag("getApiOverlay")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                // Key data comes from the stored Uapps record rather than a fixed
                                // string, so it must already be in PrefsManager when the response
                                // arrives; any exception while reading it is caught below and
                                // reported as "Error data".
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                JSONObject listObj = new JSONObject(decryptedData);
                                MediaUtils.saveAppString(context, "OverlayJsonResponce", listObj.toString());
                                ArrayList<StickerImages> stickerImages = new ArrayList<>();
                                JSONArray listCategory = listObj.optJSONArray("category");
                                if (listCategory != null) {
                                    for (int i = 0; i < listCategory.length(); i++) {
                                        // A single malformed category aborts the whole overlay
                                        // list, as in getStickers.
                                        JSONObject categoryObj = listCategory.getJSONObject(i);

                                        StickerImages stickerImages1 = new StickerImages();
                                        stickerImages1.setDefaultImage(categoryObj.getString("default"));
                                        stickerImages1.setName(categoryObj.getString("name"));

                                        JSONArray listImages = categoryObj.getJSONArray("images");

                                        ArrayList<String> imageUrls = new ArrayList<>();
                                        for (int j = 0; j < listImages.length(); j++) {
                                            imageUrls.add(listImages.getString(j));
                                        }
                                        stickerImages1.setImages(imageUrls);
                                        stickerImages.add(stickerImages1);
                                    }
                                    listener.onResponse(stickerImages);

                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });

        }
    }


    /**
     * Fetches GIF categories from dataset, lets the library's configured parser map the decrypted
     * JSON onto GiftResponse, and delivers a copy of its category list.
     */
    public void getGifs(final String dataset, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (RemoteConfigLoader.noProxy()) {
            // Concatenating with "" turns a null dataset into the text "null" instead of passing
            // null to get().
            AndroidNetworking.get("" + dataset)
                    .setTag("getApiGif")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                // Parsing happens before caching, so a payload the parser rejects
                                // with an exception is never stored.
                                GiftResponse gifsResponse = (GiftResponse) ParseUtil.getParserFactory().getObject(decryptedData, GiftResponse.class);
                                // The decrypted text is cached as received here, whereas the
                                // JSONObject-based methods store a re-serialized form.
                                MediaUtils.saveAppString(context, "GifJsonResponce", decryptedData.toString());
                                // A payload with no category field, or one the parser maps to
                                // null, is reported as an error instead of an empty list.
                                if (gifsResponse != null && gifsResponse.category != null) {
                                    ArrayList<Gifs> mArrGifs = new ArrayList<>();
                                    // Copied into a new list, so the listener does not receive the
                                    // parsed response's own list object.
                                    mArrGifs.addAll(gifsResponse.category);
                                    listener.onResponse(mArrGifs);
                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        }
    }

    /**
     * Fetches text messages grouped by category and returns them as Gifs objects, one for each key
     * of the "Messages" object.
     */
    public void getMessages(final String dataset, final ParsedRequestListener<ArrayList<Gifs>> listener) {
        if (RemoteConfigLoader.noProxy()) {
            // A fixed "?t=12" is appended, so dataset must not already carry a query: "list?x=1"
            // would become "list?x=1?t=12".
            AndroidNetworking.get(dataset + "?t=12")
                    .setTag("getApiMessage")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                JSONObject listObj = new JSONObject(decryptedData);
                                MediaUtils.saveAppString(context, "MessageJsonResponce", listObj.toString());
                                ArrayList<Gifs> stickerImages = new ArrayList<>();
                                // Requires a "Messages" object. getJSONObject throws when it is
                                // missing, and the catch turns that into the error, which is why
                                // there is no separate null branch here.
                                JSONObject listCategory = listObj.getJSONObject("Messages");
                                Iterator<String> keys = listCategory.keys();
                                while (keys.hasNext()) {
                                    String category = keys.next();
                                    // Each key must map to an array; every element is read with
                                    // getString and kept in array order.
                                    JSONArray jsonArray = listCategory.getJSONArray(category);
                                    ArrayList<String> messages = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        messages.add(jsonArray.getString(i));
                                    }
                                    // The category name and its messages are wrapped with an empty
                                    // string as the first constructor argument.
                                    Gifs gifs = new Gifs("", category, messages);
                                    stickerImages.add(gifs);
                                }
                                // An empty "Messages" object succeeds with an empty list.
                                listener.onResponse(stickerImages);

                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the app configuration, parses it into ConfigResponse and persists the decrypted text
     * through PrefsManager under EditorState.CONFIG_RESPONSE_PREF_KEY, instead of through
     * MediaUtils as the other methods do.
     */
    public void getConfig(final String dataset, final ParsedRequestListener<ConfigResponse> listener) {
        if (RemoteConfigLoader.noProxy()) {
            AndroidNetworking.get(dataset)
                    .setTag("getApiConfig")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response, apiKey);
                                // Parsing precedes storing, so when the parser throws, storeString
                                // is never reached and whatever was stored before stays in place.
                                ConfigResponse gifsResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(decryptedData, ConfigResponse.class);
                                PrefsManager.getInstance(context).storeString(EditorState.CONFIG_RESPONSE_PREF_KEY, decryptedData);
                                // Unlike the list methods, there is no null check, so whatever the
                                // parser returns is passed on.
                                listener.onResponse(gifsResponse);
                            } catch (Exception e) {
                                // This failure message differs from the "Error data" used by every
                                // other method.
                                listener.onError(new ANError("ANError config parser"));
                            }
                        }
                    });
        }
    }

    //Birthdays
    public void getBirthdays(final String dataset, final ParsedRequestListener<ArrayList<StickerImages>> listener) {
        // Birthday catalog: same request, key lookup and strict category parsing as getOverlays,
        // cached under "BirthdayJsonResponce"; when noProxy() is false the listener is never
        // called.
        if (RemoteConfigLoader.noProxy()) {
            AndroidNetworking.get(dataset)
                    .setTag("getApiBirthday")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                JSONObject listObj = new JSONObject(decryptedData);
                                MediaUtils.saveAppString(context, "BirthdayJsonResponce", listObj.toString());
                                ArrayList<StickerImages> stickerImages = new ArrayList<>();
                                JSONArray listCategory = listObj.optJSONArray("category");
                                if (listCategory != null) {
                                    for (int i = 0; i < listCategory.length(); i++) {
                                        // As with stickers, a category missing "default", "name"
                                        // or "images" fails the whole list.
                                        JSONObject categoryObj = listCategory.getJSONObject(i);

                                        StickerImages stickerImages1 = new StickerImages();
                                        stickerImages1.setDefaultImage(categoryObj.getString("default"));
                                        stickerImages1.setName(categoryObj.getString("name"));

                                        JSONArray listImages = categoryObj.getJSONArray("images");

                                        ArrayList<String> imageUrls = new ArrayList<>();
                                        for (int j = 0; j < listImages.length(); j++) {
                                            imageUrls.add(listImages.getString(j));
                                        }
                                        stickerImages1.setImages(imageUrls);
                                        stickerImages.add(stickerImages1);
                                    }
                                    listener.onResponse(stickerImages);

                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        }
    }


    //Blenders
    public void getBlenderBackgrounds(final String dataset, final ParsedRequestListener<ArrayList<StickerImages>> listener) {
        // Blender backgrounds follow the getOverlays path too, cached under "BlenBGJsonResponce"
        // with the request tag "getApiBlender".
        if (RemoteConfigLoader.noProxy()) {
            AndroidNetworking.get(dataset)
                    .setTag("getApiBlender")
                    .setUserAgent("Android66")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onError(ANError anError) {
                            listener.onError(anError);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                String keydata = PrefsManager.getInstance(context).getUapps().getKeydata();
                                String apiKey = RemoteConfigLoader.getStApp3(keydata);
                                String decryptedData = RemoteConfigLoader.decrypt(response.toString(), apiKey);
                                // The decrypted text must be a JSON object; a top-level array or
                                // plain text throws here and becomes the generic error, the same
                                // as in every JSONObject-based method.
                                JSONObject listObj = new JSONObject(decryptedData);
                                MediaUtils.saveAppString(context, "BlenBGJsonResponce", listObj.toString());
                                ArrayList<StickerImages> stickerImages = new ArrayList<>();
                                JSONArray listCategory = listObj.optJSONArray("category");
                                if (listCategory != null) {
                                    for (int i = 0; i < listCategory.length(); i++) {
                                        JSONObject categoryObj = listCategory.getJSONObject(i);

                                        StickerImages stickerImages1 = new StickerImages();
                                        stickerImages1.setDefaultImage(categoryObj.getString("default"));
                                        stickerImages1.setName(categoryObj.getString("name"));

                                        JSONArray listImages = categoryObj.getJSONArray("images");

                                        ArrayList<String> imageUrls = new ArrayList<>();
                                        for (int j = 0; j < listImages.length(); j++) {
                                            imageUrls.add(listImages.getString(j));
                                        }
                                        stickerImages1.setImages(imageUrls);
                                        stickerImages.add(stickerImages1);
                                    }
                                    // Reached only when every category parsed and "category" was
                                    // present; otherwise the else branch or the catch reports
                                    // "Error data".
                                    listener.onResponse(stickerImages);

                                } else {
                                    listener.onError(new ANError("Error data"));
                                }
                            } catch (Exception e) {
                                listener.onError(new ANError("Error data"));
                            }
                        }
                    });
        }
    }


}
