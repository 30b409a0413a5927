/*
 * Holds the context, server address, device id and token for network calls, and builds one
 * OkHttpClient whose interceptor adds the token and device id as headers to each request.
 * Instances come only from Builder. The token stays changeable after build, and because the
 * interceptor reads the field at each request, setToken changes the header of later requests
 * without rebuilding the client.
 */
package com.drabetro.ctmediacloud.config;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Settings of CloudBlobRequest, the client half's REST API: its server, and the token and device
 * id sent with every request.
 */
public class CloudNetWorkConfig {

    public final Context context;
    public final String baseUrl;
    public final String deviceId;
    public final OkHttpClient okHttpClient;
    /**
     * Not final, so setToken can replace it after the client exists.
     */
    String token;

    private CloudNetWorkConfig(Builder builder) {
        context = builder.context;
        baseUrl = builder.baseUrl;
        deviceId = builder.deviceId;
        token = builder.token;
        // The interceptor reads the token field itself, not a copy, on every request; a null token
        // or device id leaves that header out rather than sending it empty.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request.Builder request = chain.request().newBuilder();
            if (token != null) {
                request.header("token", token);
            }
            if (deviceId != null) {
                request.header("device_id", deviceId);
            }
            return chain.proceed(request.build());
        }).build();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class Builder {
        private final Context context;
        private String baseUrl;
        private String token;
        private String deviceId;

        public Builder(Context context) {
            // Keeps the application context, so a config built from an activity does not hold on
            // to that activity.
            this.context = context.getApplicationContext();
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public CloudNetWorkConfig build() {
            return new CloudNetWorkConfig(this);
        }
    }
}
