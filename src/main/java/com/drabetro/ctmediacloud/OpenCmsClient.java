package com.drabetro.ctmediacloud;

import rx.Subscription;

/**
 * Handle of one request made through CTMediaCloudRequest; screens cancel it when they close.
 */
public class OpenCmsClient {

    private final Subscription subscription;

    public OpenCmsClient(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancelRequests() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
