package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * Keeps answers by request key, and gives the kept one back when a request fails.
 */
public interface CacheCallback {

    <T> void getCacheContent(String key, Class<T> classEntity, Subscriber<T> subscriber);

    <T> void saveCacheContent(String key, T content);
}
