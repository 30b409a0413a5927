/*
 * Immutable-by-default settings for this SDK, assembled through the nested Builder. The builder
 * collects values, then build() fills defaults: a new OkHttpClient if none was given, and a tj URL
 * derived from baseUrl. Only then does it copy everything into a new config. Fields are
 * package-private, so code in the same package reads them directly. Only cdn and isLogEnable can
 * change after construction, through their setters.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;

import com.drabetro.ctmediacloud.base.CacheCallback;

import okhttp3.OkHttpClient;

public final class CTMediaCloudConfig {

    final CacheCallback cacheCallback;
    final boolean cacheEnable;

    /**
     * Fixed at "1" for every instance; the builder has no way to set it.
     */
    final String clientId = "1";
    /**
     * Not final, unlike most fields, because setCdn may replace it after build.
     */
    String cdn;

    final Context mContext;
    final String baseUrl;
    final String siteId;
    final String secretSign;
    final String liveBaseUrl;
    final String tjUrl;
    final OkHttpClient okHttpClient;
    boolean isLogEnable;

    private CTMediaCloudConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        siteId = builder.siteId;
        isLogEnable = builder.isLogEnable;
        secretSign = builder.secretSign;
        liveBaseUrl = builder.liveBaseUrl;
        cdn = builder.cdn;
        tjUrl = builder.tjUrl;
        mContext = builder.mContext;
        okHttpClient = builder.okHttpClient;
        cacheCallback = builder.cacheCallback;
        cacheEnable = builder.cacheEnable;
    }

    /**
     * Changes the value on this shared instance, so every holder of the config sees the new cdn
     * from then on.
     */
    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setLogEnable(boolean logEnable) {
        isLogEnable = logEnable;
    }

    public static class Builder {
        private String baseUrl;
        private String siteId;
        private String secretSign;
        private String liveBaseUrl;
        private String cdn;
        private CacheCallback cacheCallback;
        private String tjUrl;
        private Context mContext;
        private OkHttpClient okHttpClient;
        /**
         * Defaults when the caller never sets them: logging off, caching on.
         */
        private boolean isLogEnable = false;
        private boolean cacheEnable = true;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so the config does not
            // hold a shorter-lived context; a null context throws NullPointerException here.
            mContext = context.getApplicationContext();
        }

        public Builder cacheEnable(boolean cacheEnable) {
            this.cacheEnable = cacheEnable;
            return this;
        }

        public Builder cacheCallback(CacheCallback cacheCallback) {
            this.cacheCallback = cacheCallback;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder liveBaseUrl(String liveBaseUrl) {
            this.liveBaseUrl = liveBaseUrl;
            return this;
        }

        public Builder secretSign(String secretSign) {
            this.secretSign = secretSign;
            return this;
        }

        public Builder cdn(String cdn) {
            this.cdn = cdn;
            return this;
        }

        public Builder isLogEnable(boolean isLogEnable) {
            this.isLogEnable = isLogEnable;
            return this;
        }

        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public CTMediaCloudConfig build() {
            // Defaults must be filled before the constructor runs, since it copies the builder's
            // fields as they stand.
            initEmptyFieldsWithDefaultValues();
            return new CTMediaCloudConfig(this);
        }

        private void initEmptyFieldsWithDefaultValues() {
            // When no client was supplied, a fresh OkHttpClient is created here.
            if (okHttpClient == null)
                okHttpClient = new OkHttpClient();
            initTjUrl();
        }

        private void initTjUrl() {
            String tjUrl = baseUrl.contains("/m.api") ? baseUrl.replace("m.api", "tj")
                    : (baseUrl.contains("/m-api") ? baseUrl.replace("m-api", "tj")
                    : "");
            tjUrl = tjUrl.replace("v2/", "tj.gif");
            this.tjUrl = tjUrl;
        }
    }
}
