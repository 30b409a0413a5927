/*
 * Wraps another request body and counts its bytes as they pass through a forwarding sink, posting
 * the running total and the full length to an upload subscriber on the main thread. Content type
 * and length are taken unchanged from the wrapped body.
 */
package com.drabetro.ctmediacloud.listener;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload's body and reports the bytes written to the subscriber's onLoading.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final UploadSubscriber<?> subscriber;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody requestBody, UploadSubscriber<?> subscriber) {
        this.requestBody = requestBody;
        this.subscriber = subscriber;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body's length is unknown, OkHttp's default of
        // -1 reaches onLoading as the count.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Copied into a final local, so each posted callback reports the total at its own
                // write, not a later value of written.
                final long current = written;
                if (subscriber != null) {
                    // Posted to the main looper, so callbacks run after the write and in the order
                    // the writes happened.
                    handler.post(() -> subscriber.onLoading(current, total));
                }
            }
        });
        requestBody.writeTo(counting);
        // Without this flush the buffer's last bytes would not reach the counting sink, and so
        // would not be counted, before writeTo returns.
        counting.flush();
    }
}
