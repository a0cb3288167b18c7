/*
 * Turns an HttpInfo into an OkHttp request, enqueues it, and writes the outcome back into that
 * same HttpInfo. Plain calls go through send: a GET turns params into query parameters, and a POST
 * carries the JSON body if one is set, otherwise a form body. A bad url or header fails straight
 * away through setFailure instead of throwing to the caller. Replies pass through readResponse,
 * which stores the status and decoded text; deliver then moves to the main thread and calls
 * onSuccess for 2xx and onFailure for everything else. Uploads take their own path, and every
 * instance shares one lazily created client and its disk cache.
 */
package com.example.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.module.common.base.BaseApplication;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Async HTTP over OkHttp. Callback methods run on the main thread; an exception thrown by a
 * callback is logged and goes no further.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    /**
     * Created on first use, because it needs the application's cache directory.
     */
    private static OkHttpClient defaultClient;
    private static OkHttpUtil defaultUtil;

    private final OkHttpClient client;

    private OkHttpUtil(OkHttpClient client) {
        this.client = client;
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            File dir = new File(BaseApplication.getIns().getCacheDir(), "okhttp");
            // The cache holds 10 * 1024 * 1024 = 10485760 bytes on disk, under cacheDir/okhttp.
            defaultClient = new OkHttpClient.Builder().cache(new Cache(dir, 10 * 1024 * 1024)).build();
        }
        return defaultClient;
    }

    public static synchronized OkHttpUtil getDefault() {
        if (defaultUtil == null) {
            defaultUtil = new OkHttpUtil(defaultClient());
        }
        return defaultUtil;
    }

    /**
     * requestTag is not used; every tag gets the same shared instance.
     */
    public static OkHttpUtil getDefault(Object requestTag) {
        return getDefault();
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        /** A client of its own per call, sharing the default client's pool and cache. */
        public OkHttpUtil build(Object requestTag) {
            // requestTag is not used here either.
            return new OkHttpUtil(defaultClient().newBuilder().build());
        }
    }

    /** Sends the request as its HttpInfo request type says: 2 is a GET, anything else a POST. */
    public void doAsync(HttpInfo info, Callback callback) {
        send(info, info.requestType == HttpInfo.GET, callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        send(info, false, callback);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        send(info, true, callback);
    }

    /**
     * Posts the params and every upload file as one multipart form. Progress goes to each file's
     * onProgressMain; the reply, also a failed one, to its onResponseSync on the HTTP thread.
     */
    public void doUploadFileAsync(final HttpInfo info) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : info.params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        for (HttpInfo.UploadFile f : info.uploadFiles) {
            File file = new File(f.filePath);
            // The part's file name is the file's base name. The file is read only when OkHttp
            // writes the body, so read errors reach onFailure.
            body.addFormDataPart(f.paramName, file.getName(),
                    new ProgressBody(RequestBody.create(STREAM, file), f.callback));
        }
        Request.Builder request;
        try {
            // An IllegalArgumentException here comes from a url or header that OkHttp rejects. The
            // upload callbacks still receive it, synchronously on the caller's thread.
            request = newRequest(info).post(body.build());
        } catch (IllegalArgumentException e) {
            info.setFailure(String.valueOf(e));
            respondUpload(info);
            return;
        }
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setFailure(String.valueOf(e));
                respondUpload(info);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The 2xx result is not used here, so upload callbacks must check getNetCode
                // themselves.
                readResponse(info, response);
                respondUpload(info);
            }
        });
    }

    /** Empties the response cache of the shared client. */
    public boolean deleteCache() {
        try {
            // Both kinds of client made here have a cache, since newBuilder keeps the default
            // client's cache.
            client.cache().evictAll();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void send(final HttpInfo info, boolean get, final Callback callback) {
        Request request;
        try {
            Request.Builder builder = newRequest(info);
            if (get) {
                // HttpUrl.get throws IllegalArgumentException for a malformed url, which is caught
                // below the same way as a bad header.
                HttpUrl.Builder url = HttpUrl.get(info.url).newBuilder();
                for (Map.Entry<String, String> e : info.params.entrySet()) {
                    // These are added to any query already in the url and are encoded by OkHttp.
                    url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.url(url.build());
            } else if (info.paramJson != null) {
                builder.post(RequestBody.create(JSON, info.paramJson));
            } else {
                // An empty params map gives an empty form body, but the request is still a POST.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : info.params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                builder.post(form.build());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // Nothing was sent, yet the failure still reaches the callback asynchronously, on the
            // main thread.
            info.setFailure(String.valueOf(e));
            deliver(info, false, callback);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setFailure(String.valueOf(e));
                deliver(info, false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onResponse runs on an OkHttp thread; only deliver moves the callback onto the
                // main thread.
                deliver(info, readResponse(info, response), callback);
            }
        });
    }

    /** A request to the info's url with its heads; a null head value goes out as "null". */
    private static Request.Builder newRequest(HttpInfo info) {
        Request.Builder builder = new Request.Builder().url(info.url);
        for (Map.Entry<String, String> e : info.heads.entrySet()) {
            // header() replaces any earlier value with the same name.
            builder.header(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder;
    }

    /**
     * Stores status and body (decoded with the response encoding) and says whether it is 2xx; a
     * body that cannot be read counts as a transport failure.
     */
    private static boolean readResponse(HttpInfo info, Response response) {
        try (ResponseBody body = response.body()) {
            // The charset is chosen in this order: the explicit response encoding, then the
            // Content-Type charset, then UTF-8. For example, with no encoding set, "text/html;
            // charset=GBK" decodes as GBK.
            Charset charset = Charset.forName("UTF-8");
            if (info.responseEncoding != null) {
                charset = Charset.forName(info.responseEncoding);
            } else if (body.contentType() != null && body.contentType().charset() != null) {
                charset = body.contentType().charset();
            }
            // The whole body is read into memory; try-with-resources closes it afterwards.
            String text = new String(body.bytes(), charset);
            // For example, a 404 with an empty body stores "HTTP 404 " followed by the status
            // message.
            if (!response.isSuccessful() && text.isEmpty()) {
                text = "HTTP " + response.code() + " " + response.message();
            }
            // Non-2xx replies are stored too, so getNetCode shows the real status inside
            // onFailure.
            info.setResponse(response.code(), text);
            return response.isSuccessful();
        } catch (IOException e) {
            // Any status already received is replaced by 0 and -1.
            info.setFailure(String.valueOf(e));
            return false;
        }
    }

    private static void deliver(final HttpInfo info, final boolean success, final Callback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "callback of " + info.url + " threw", e);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // A new Handler per post, but all of them feed the same main queue, so posts from one
        // thread stay in order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void respondUpload(HttpInfo info) {
        for (HttpInfo.UploadFile f : info.uploadFiles) {
            // Runs on the calling thread, which is an OkHttp thread for real replies, not the main
            // thread.
            f.callback.onResponseSync(f.filePath, info);
        }
    }

    /** Counts the bytes written and reports each new percentage on the main thread. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;

        ProgressBody(RequestBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An unknown length is -1, and a length of 0 or less makes every report 100.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied into final locals so each posted report carries the values from its
                    // own write.
                    final long done = written;
                    // For example, total 1000 with 250 written gives 25. A report is posted only
                    // when the percentage changes, so there are at most 101 per file.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                // done == total marks the last report; when the length is unknown,
                                // it is never true.
                                callback.onProgressMain(percent, done, total, done == total);
                            }
                        });
                    }
                }
            });
            // The wrapper counts bytes as OkHttp pulls them from the file. The flush pushes the
            // buffered tail through the counter so the final percentage is reported.
            body.writeTo(counting);
            counting.flush();
        }
    }
}
