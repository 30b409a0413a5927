package cloud.app.common.upload;

import android.content.Context;

import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Uploads one file of a post through the CMS upload; the subscriber gets the answer read as the
 * type it is declared for (e.g. UploadSubscriber&lt;MomentsMediaItem&gt;). The number tells the
 * server which app the file is for (its absolute value is sent as appid).
 */
public class MediaUploadTask {
    private final UploadFileEntity file;
    private final int appId;
    private final UploadSubscriber subscriber;

    public MediaUploadTask(Context context, UploadFileEntity file, int appId, UploadSubscriber subscriber) {
        this.file = file;
        this.appId = appId;
        this.subscriber = subscriber;
    }

    @SuppressWarnings("unchecked")
    public void start() {
        Class<?> type = Object.class;
        Type superType = subscriber.getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = (Class<?>) ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        String path = file.getUploadPath() != null ? file.getUploadPath() : file.getPath();
        CTMediaCloudRequest.getInstance().uploadFile(file.getType(), path, 1, null, -1L, -1L, null,
                null, -1, Math.abs(appId), type, subscriber);
    }
}
