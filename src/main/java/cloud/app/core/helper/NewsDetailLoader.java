package cloud.app.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseSubscriber;
import com.drabetro.ctmediacloud.base.CmsException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.core.util.log.LogUtils;

/**
 * Loads a news item's detail from the CMS by its kind (audio, video and link items have their own
 * detail modules, every other kind is an article) and keeps the last copy of each on the device.
 * When the server cannot be reached the kept copy is shown; when the server answers with an error
 * (the item is offline) the kept copy is dropped and the error is passed on.
 */
public class NewsDetailLoader {

    private static final String TAG = "NewsDetailLoader";
    private static final String CACHE_DIR = "news_detail";
    private static NewsDetailLoader instance;

    public interface Callback {
        /** The server could not be reached and the kept copy (its JSON) is shown instead. */
        void onLocalLoaded(String localData);

        /** errorCode is the server's code, or -1 when no answer came and nothing is kept. */
        void onFailed(int errorCode, String errorMsg);

        void onLoaded(NewsDetailEntity entity);
    }

    public interface DetailCallback {
        void onLoaded(NewsDetailEntity newsDetailEntity);

        /** No detail: the message says why. */
        void onFailed(String reason);

        void onError(int errorCode, String message);
    }

    public static synchronized NewsDetailLoader getInstance() {
        if (instance == null) {
            instance = new NewsDetailLoader();
        }
        return instance;
    }

    /**
     * Requests the item's detail; the answer comes to the callback on the main thread. The
     * returned client cancels the request.
     */
    public OpenCmsClient load(Context context, final NewItem item, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        final String contentId = item.getContentid();
        BaseSubscriber<NewsDetailEntity> subscriber = new BaseSubscriber<NewsDetailEntity>() {
            @Override
            public void onSuccess(NewsDetailEntity entity) {
                if (entity != null) {
                    save(appContext, item, entity);
                }
                callback.onLoaded(entity);
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof CmsException) {
                    CmsException error = (CmsException) e;
                    delete(appContext, item);
                    callback.onFailed(error.getCode(), error.getError());
                    return;
                }
                if (e instanceof JSONException) {
                    callback.onFailed(-1, appContext.getString(com.drabetro.ctmediacloud.R.string.parsefail));
                    return;
                }
                String local = read(appContext, item);
                NewsDetailEntity entity = null;
                if (local != null) {
                    try {
                        entity = JSON.parseObject(local, NewsDetailEntity.class);
                    } catch (JSONException bad) {
                        LogUtils.debug(TAG, "kept copy unreadable: " + bad.getMessage());
                    }
                }
                if (entity == null) {
                    callback.onFailed(-1, appContext.getString(com.drabetro.ctmediacloud.R.string.requestfail));
                    return;
                }
                callback.onLocalLoaded(local);
                callback.onLoaded(entity);
            }
        };
        CTMediaCloudRequest request = CTMediaCloudRequest.getInstance();
        String siteId = item.getSiteid();
        switch (item.getAppid()) {
            case 3:
                return request.requestLinkContentData(contentId, siteId, null, NewsDetailEntity.class, subscriber);
            case 4:
                return request.requestVideoContentData(contentId, siteId, null, NewsDetailEntity.class, subscriber);
            case 5:
                return request.requestAudioContentData(contentId, siteId, null, NewsDetailEntity.class, subscriber);
            default:
                return request.requestArticleContentData(contentId, siteId, null, NewsDetailEntity.class, subscriber);
        }
    }

    /**
     * Same as load, for callers that want the failure as one message: a server error goes to
     * onError as well as onFailed, and then onLoaded(null) (no detail came).
     */
    public OpenCmsClient loadDetail(Context context, NewItem item, final DetailCallback callback) {
        return load(context, item, new Callback() {
            @Override
            public void onLocalLoaded(String localData) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (errorCode != -1) {
                    callback.onError(errorCode, errorMsg);
                }
                callback.onFailed(errorMsg);
                callback.onLoaded(null);
            }

            @Override
            public void onLoaded(NewsDetailEntity entity) {
                callback.onLoaded(entity);
            }
        });
    }

    private static File file(Context context, NewItem item) {
        String name = item.getAppid() + "_" + item.getSiteid() + "_" + item.getContentid();
        // the name comes from the server's ids: keep only safe characters
        return new File(new File(context.getCacheDir(), CACHE_DIR), name.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    private static void save(Context context, NewItem item, NewsDetailEntity entity) {
        if (TextUtils.isEmpty(item.getContentid())) {
            return;
        }
        File file = file(context, item);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(entity).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.debug(TAG, "cannot keep detail: " + e.getMessage());
        }
    }

    private static String read(Context context, NewItem item) {
        File file = file(context, item);
        if (TextUtils.isEmpty(item.getContentid()) || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void delete(Context context, NewItem item) {
        File file = file(context, item);
        if (file.isFile() && !file.delete()) {
            LogUtils.debug(TAG, "cannot drop kept detail " + file);
        }
    }
}
