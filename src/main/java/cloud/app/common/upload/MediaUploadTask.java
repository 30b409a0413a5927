package cloud.app.common.upload;

import android.content.Context;

import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.lang.reflect.ParameterizedType;

/**
 * Uploads one file through the CMS upload ("common" module of the given version); the answer is
 * read into the subscriber's entity type.
 */
public class MediaUploadTask<T> {

    private final UploadFileEntity file;
    private final int moduleVersion;
    private final UploadSubscriber<T> subscriber;

    public MediaUploadTask(Context context, UploadFileEntity file, int moduleVersion, UploadSubscriber<T> subscriber) {
        this.file = file;
        this.moduleVersion = moduleVersion;
        this.subscriber = subscriber;
    }

    @SuppressWarnings("unchecked")
    public void start() {
        Class<T> entity = (Class<T>) ((ParameterizedType) subscriber.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        CTMediaCloudRequest.getInstance().uploadFile(file.getType(), file.getPath(), moduleVersion, entity, subscriber);
    }
}
