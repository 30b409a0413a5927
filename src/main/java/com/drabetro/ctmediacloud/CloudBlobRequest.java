/*
 * Singleton client for the JSON REST API. init builds a Retrofit service from the config's base
 * URL and OkHttp client, and it has to run before any request. postJsonData posts a JSON body,
 * converts the answer to the requested type on an IO thread and delivers it on the main thread,
 * with HTTP errors rewritten into CmsException first. tjData sends statistics requests and only
 * closes their answers.
 */
package com.drabetro.ctmediacloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.MomentApiService;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The client half's REST API (`/peony/...`, `/guzzle/...`, `/cosmos/...`), answering
 * `{"code":0,"data":..,"message":..}`. Asked for a String, a call gives the whole answer; an HTTP
 * error becomes a CmsException carrying the answer's body.
 */
public class CloudBlobRequest {

    /**
     * Created lazily in getInstance, which is synchronized so that all threads share one instance.
     */
    private static CloudBlobRequest instance;
    public CloudNetWorkConfig cloudNetWorkConfig;
    private MomentApiService apiService;

    public static synchronized CloudBlobRequest getInstance() {
        if (instance == null) {
            instance = new CloudBlobRequest();
        }
        return instance;
    }

    /**
     * Each call replaces the service and config, so requests need at least one call first.
     */
    public synchronized void init(CloudNetWorkConfig config) {
        cloudNetWorkConfig = config;
        apiService = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(config.okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MomentApiService.class);
    }

    /**
     * Does nothing until init has stored a config.
     */
    public void setToken(String token) {
        if (cloudNetWorkConfig != null) {
            cloudNetWorkConfig.setToken(token);
        }
    }

    public <T> Subscription postJsonData(String url, String json, final Class<T> classEntity, Subscriber<T> subscriber) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // map runs on the IO thread because subscribeOn applies upstream; observeOn moves only the
        // delivery to the main thread. onErrorResumeNext comes after map, so parse failures also
        // pass through toCmsException and come out unchanged, since they are not HttpExceptions.
        return apiService.postJsonData(url, body)
                .map(responseBody -> parse(responseBody, classEntity))
                .onErrorResumeNext(e -> Observable.error(toCmsException(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reports a view or click to the statistics address; the answer is not read.
     */
    public void tjData(String url, Params params) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // The body is closed to free the connection, errors are swallowed, and nothing is
        // delivered to the main thread.
        apiService.getUrlData(url, params.getUrlParams())
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> responseBody.close(), e -> { });
    }

    private static <T> T parse(ResponseBody responseBody, Class<T> classEntity) {
        try {
            String text = responseBody.string();
            // For String the raw answer is returned, envelope included; for any other class only
            // the data field is converted.
            if (classEntity == String.class) {
                return classEntity.cast(text);
            }
            JSONObject answer = JSON.parseObject(text);
            return answer.getObject("data", classEntity);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the body even when reading or parsing throws.
            responseBody.close();
        }
    }

    private static Throwable toCmsException(Throwable e) {
        // Errors other than HTTP errors, such as network IO failures, pass through unchanged.
        if (!(e instanceof HttpException)) {
            return e;
        }
        HttpException http = (HttpException) e;
        String body = "";
        try {
            ResponseBody errorBody = http.response() == null ? null : http.response().errorBody();
            // If reading the error body fails, it stays empty.
            body = errorBody == null ? "" : errorBody.string();
        } catch (IOException ignored) {
        }
        String message = http.message();
        try {
            // The server's message wins; an empty or non-JSON body keeps the HTTP status text.
            JSONObject answer = JSON.parseObject(body);
            if (answer != null && answer.getString("message") != null) {
                message = answer.getString("message");
            }
        } catch (Exception ignored) {
        }
        JSONObject error = new JSONObject();
        error.put("code", http.code());
        error.put("error", message);
        // For example, a 401 with body {"message":"x"} becomes a CmsException with code 401, error
        // x, and a message that is a JSON object holding code 401 and error x.
        return new CmsException(error.toJSONString(), http.code(), message);
    }
}
