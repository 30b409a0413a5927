package app.core.base.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.ctmediacloud.base.CacheCallback;
import com.drabetro.ctmediacloud.util.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.Subscriber;

/**
 * The CMS client's answer cache: each answer is kept as JSON under its request's key, and a
 * request that fails gets the kept answer, or the failure when there is none.
 */
public class MediaCloudCache implements CacheCallback {

    private final File dir;

    public MediaCloudCache(Context context) {
        dir = new File(context.getCacheDir(), "cms");
    }

    @Override
    public <T> void getCacheContent(String key, Class<T> classEntity, Subscriber<T> subscriber) {
        if (subscriber == null) {
            return;
        }
        File file = file(key);
        if (!file.exists()) {
            subscriber.onError(new IOException("no answer kept for " + key));
            return;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            subscriber.onNext(classEntity == String.class ? classEntity.cast(JSON.parseObject(json, String.class)) : JSON.parseObject(json, classEntity));
            subscriber.onCompleted();
        } catch (IOException | RuntimeException e) {
            subscriber.onError(e);
        }
    }

    @Override
    public <T> void saveCacheContent(String key, T content) {
        if (content == null) {
            return;
        }
        dir.mkdirs();
        try {
            Files.write(file(key).toPath(), JSON.toJSONString(content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the answer is just not kept
        }
    }

    private File file(String key) {
        return new File(dir, MD5.md5(key));
    }
}
