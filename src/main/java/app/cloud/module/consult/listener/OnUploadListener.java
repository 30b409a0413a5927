package app.cloud.module.consult.listener;

import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;

/**
 * Told when a question's form has been taken up for sending.
 */
public interface OnUploadListener {
    void onUploadComplete(ConsultUploadFileEntity consultUploadFileEntity);
}
