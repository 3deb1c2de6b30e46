// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves: GET
// requests through OkHttp, answered on the main looper, and blocking downloads to a file.
// Every request goes to this machine: the Java system property "androidnetworking.redirect"
// (default "http://127.0.0.1") gives the scheme, host and port; the path and query are kept.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANResponse;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Builds OkHttp requests from the library's builder calls and sends them through one shared
 * client. String answers arrive asynchronously and are posted to a shared main-looper Handler,
 * while downloads run on the calling thread. The tag and User-Agent go straight into the OkHttp
 * request, and the priority is dropped.
 */
public class AndroidNetworking {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static RequestBuilder get(String url) {
        return new RequestBuilder(url);
    }

    public static RequestBuilder download(String url, String dirPath, String fileName) {
        RequestBuilder builder = new RequestBuilder(url);
        builder.file = new File(dirPath, fileName);
        return builder;
    }

    static HttpUrl redirect(String url) {
        HttpUrl named = HttpUrl.parse(url);
        HttpUrl local = HttpUrl.parse(System.getProperty("androidnetworking.redirect", "http://127.0.0.1"));
        if (named == null || local == null) return null;
        return named.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
    }

    public static class RequestBuilder {
        private final okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        private final String url;
        private File file;

        RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder setTag(Object tag) {
            request.tag(tag);
            return this;
        }

        public RequestBuilder setUserAgent(String userAgent) {
            request.header("User-Agent", userAgent);
            return this;
        }

        /** OkHttp has no request priorities; requests run in the order they are made. */
        public RequestBuilder setPriority(Priority priority) {
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }

    public static class Request {
        private final RequestBuilder builder;

        Request(RequestBuilder builder) {
            this.builder = builder;
        }

        public void getAsString(final StringRequestListener listener) {
            HttpUrl url = redirect(builder.url);
            if (url == null) {
                main.post(() -> listener.onError(new ANError("Bad URL: " + builder.url)));
                return;
            }
            client.newCall(builder.request.url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> listener.onError(new ANError(e.toString())));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        final String body = r.body() == null ? "" : r.body().string();
                        if (r.isSuccessful()) {
                            main.post(() -> listener.onResponse(body));
                        } else {
                            // Unlike Fast Android Networking, whose ANError carries the response's
                            // error body and code, a failed status here reads the body and then
                            // drops it, leaving only the text "HTTP" and the status code.
                            main.post(() -> listener.onError(new ANError("HTTP " + r.code())));
                        }
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }

        /** Writes the body into the file given to download(); blocks, so call it off the main thread. */
        public ANResponse<String> executeForDownload() {
            HttpUrl url = redirect(builder.url);
            if (url == null) return ANResponse.failed(new ANError("Bad URL: " + builder.url));
            try (Response r = client.newCall(builder.request.url(url).build()).execute()) {
                if (!r.isSuccessful() || r.body() == null) return ANResponse.failed(new ANError("HTTP " + r.code()));
                builder.file.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(builder.file))) {
                    sink.writeAll(r.body().source());
                }
                return ANResponse.success(builder.file.getAbsolutePath());
            } catch (IOException e) {
                return ANResponse.failed(new ANError(e.toString()));
            }
        }
    }
}
