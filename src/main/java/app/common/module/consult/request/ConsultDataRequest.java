/*
 * Asks the shared CTMediaCloudRequest for the consult start data, parsed as ConsultStartDataEntity
 * and delivered to the given subscriber.
 */
package app.common.module.consult.request;

import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;

import rx.Subscriber;

/**
 * The consult app's start data.
 */
public class ConsultDataRequest {

    public static OpenCmsClient requestStartData(Subscriber<ConsultStartDataEntity> subscriber) {
        // The OpenCmsClient that the request call returns is passed back to the caller unchanged.
        return CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity.class, subscriber);
    }
}
