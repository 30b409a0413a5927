/*
 * Uploads one picked Uri as a multipart form and hands the resulting url back through a callback.
 * resumeUpload calls beginUpload on the caller's thread and checks the network config. It then
 * queues the work on a single background thread, which reads the whole file into memory, wraps it
 * in a body that reports progress, posts it and parses the answer. Progress and the final result
 * are both posted through one main-thread handler, so progress updates arrive before the result.
 * The singleton keeps only the application context.
 */
package com.drabetro.client.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APPConfig;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;

/**
 * Uploads a picked file (a content or file Uri) to the client half's upload server
 * (APPConfig.getUploadServer) as the multipart part "file", through the client REST API's
 * OkHttpClient (token and device id headers). The answer is {"code":0,"data":{"url":..}} (data
 * may also be the url itself). Every callback comes on the main thread.
 */
public class UploadService {

    private static UploadService instance;
    private final Context context;
    /**
     * A single thread means uploads run one at a time, in the order resumeUpload queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadService(Context context) {
        // The application context is kept because the singleton outlives any activity that first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized UploadService getInstance(Context context) {
        if (instance == null) {
            instance = new UploadService(context);
        }
        return instance;
    }

    public void resumeUpload(final Uri uri, final UploadCallback callback) {
        if (uri == null || callback == null) {
            return;
        }
        // beginUpload always comes first, on the calling thread and before the config check, so a
        // missing config still yields beginUpload followed by uploadFailed.
        callback.beginUpload();
        final CloudNetWorkConfig config = CloudBlobRequest.getInstance().cloudNetWorkConfig;
        if (config == null) {
            // The client network is not set up (CloudBlobApplication.initNetwork).
            mainHandler.post(callback::uploadFailed);
            return;
        }
        // The upload url is resolved on the calling thread, before the work is queued.
        final String url = APPConfig.getUploadServer(context);
        executor.execute(() -> {
            String fileUrl = null;
            try {
                // The entire file is held in memory, so a file costs its full size in heap while
                // it uploads.
                byte[] bytes = read(uri);
                ContentResolver resolver = context.getContentResolver();
                String type = resolver.getType(uri);
                // An empty or unknown content type falls back to a generic binary type, so the
                // part always has a media type.
                MediaType mediaType = MediaType.parse(TextUtils.isEmpty(type) ? "application/octet-stream" : type);
                RequestBody file = new ProgressBody(RequestBody.create(mediaType, bytes), callback);
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", fileName(uri), file)
                        .build();
                Request request = new Request.Builder().url(url).post(body).build();
                // The response is closed by try-with-resources; a non-2xx status or a missing body
                // leaves fileUrl null, which is reported as a failure.
                try (Response response = config.okHttpClient.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        fileUrl = parseUrl(response.body().string());
                    }
                }
            } catch (Exception e) {
                // Any failure in reading, sending or parsing leaves fileUrl null, so it ends in
                // uploadFailed rather than escaping the executor.
                e.printStackTrace();
            }
            final String result = fileUrl;
            mainHandler.post(() -> {
                // An empty url string is treated the same as no url.
                if (TextUtils.isEmpty(result)) {
                    callback.uploadFailed();
                } else {
                    callback.uploadFinished(result);
                }
            });
        });
    }

    /** The url of the answer's data, or null when the answer is an error or holds none. */
    private static String parseUrl(String text) {
        // Malformed JSON throws here, and the caller's catch turns that into a failure; for
        // example {"code":0,"data":{"url":"u"}} gives "u", {"code":1} gives null, and a numeric
        // data gives null.
        JSONObject answer = JSON.parseObject(text);
        if (answer == null || answer.getIntValue("code") != 0) {
            return null;
        }
        Object data = answer.get("data");
        if (data instanceof JSONObject) {
            return ((JSONObject) data).getString("url");
        }
        return data instanceof String ? (String) data : null;
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private String fileName(Uri uri) {
        String name = null;
        // Only content Uris are queried for a display name; file Uris go straight to the path
        // fallback.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                // Providers without a display name fall back to the path.
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        // The name falls back to the last path segment and then to "file", so the form part always
        // has a non-empty file name.
        return TextUtils.isEmpty(name) ? "file" : name;
    }

    /** Reports the share of the file sent, in whole percents, each time it grows. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadCallback callback;

        ProgressBody(RequestBody body, UploadCallback callback) {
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
            // The wrapped body is first copied into an in-memory buffer, so it can be fed to the
            // sink in counted slices of at most 8192 bytes.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            long total = buffer.size();
            long sent = 0;
            int lastPercent = -1;
            while (!buffer.exhausted()) {
                long n = Math.min(8192, buffer.size());
                sink.write(buffer, n);
                sent += n;
                // For a 20000-byte body, the slices end at 8192, 16384 and 20000 bytes, which give
                // 40, 81 and 100 percent by integer division.
                final int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                // Progress is posted only when the whole-number percent changes, which limits
                // main-thread posts to at most 101 per upload.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(() -> callback.onProgressUpdate(percent));
                }
            }
            sink.flush();
        }
    }

    /**
     * The callback receives beginUpload first, then zero or more onProgressUpdate calls, then one
     * of uploadFinished or uploadFailed; every call except beginUpload arrives on the main thread.
     */
    public interface UploadCallback {
        void onProgressUpdate(int percent);

        void uploadFinished(String url);

        void uploadFailed();

        void beginUpload();
    }
}
