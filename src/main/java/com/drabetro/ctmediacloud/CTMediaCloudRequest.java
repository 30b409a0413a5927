/*
 * Builds and sends the app's requests to the content platform's HTTP API through one configured
 * singleton, returning an OpenCmsClient that wraps the RxJava Subscription. Each public method
 * fills a Params map with its endpoint fields and hands it to a private sender: getData and
 * getCdnData for cached GETs, postData for signed POSTs, getLiveData and postLiveData for the live
 * service, plus separate upload, download and statistics paths. The senders add shared site,
 * device, token and signature fields, build a fresh Retrofit ApiService with a per-kind timeout,
 * run the call on the io scheduler and deliver parsed results on the Android main thread. Cached
 * GET results are stored through the config's cache callback and read back from it when a later
 * call fails with anything but a CmsException. init must run with a non-null CTMediaCloudConfig
 * before any request, because the senders read every URL, id and flag from it.
 */
package com.drabetro.ctmediacloud;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.ctmediacloud.converter.FastJsonConverterFactory;
import com.drabetro.ctmediacloud.listener.ProgressRequestBody;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFunc;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;
import com.drabetro.ctmediacloud.parsefunc.ParseListEntityFunc;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.common.DeviceUtils;
import com.drabetro.common.FileUtils;
import com.drabetro.common.LogUtil;
import com.drabetro.ctmediacloud.util.MD5;
import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.drabetro.ctmediacloud.util.SignUtil;
import cloud.app.common.utils.StatusBarUtils;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CTMediaCloudRequest {

  private static final String ERROR_INIT_CONFIG_WITH_NULL = "CTMediaCloudRequest configuration can not be initialized with null";
  private static final String LOG_INIT_CONFIG = "Initialize CTMediaCloudRequest with configuration";

  /**
   * Seconds applied to connect, read and write on POST, upload and download clients; cached GETs,
   * list GETs and statistics pings use the 15-second DEFAULT_GET_TIMEOUT instead.
   */
  private static final int DEFAULT_POST_TIMEOUT = 20;
  private static final int DEFAULT_GET_TIMEOUT = 15;

  /**
   * Timeout in seconds for live GET and POST requests, starting at the POST value of 20;
   * getLiveData and postLiveData read it, the main-API senders use the constants.
   */
  private int defaultTimeOut = DEFAULT_POST_TIMEOUT;

  /**
   * Lazily created by getInstance and shared by all callers, so init on it configures every later
   * request in the process.
   */
  private static CTMediaCloudRequest instance;
  /**
   * Configuration stored by init; the senders read site id, base, cdn and live URLs, the signing
   * secret, the context and the cache settings from it, so init must run before the first request.
   */
  private CTMediaCloudConfig ctMediaCloudConfig;

  /**
   * 返回CTMediaCloudRequest单例实例
   */
  public static synchronized CTMediaCloudRequest getInstance() {
    // The check runs inside a synchronized method, so concurrent first calls still create exactly
    // one instance.
    if (instance == null) {
      synchronized (CTMediaCloudRequest.class) {
        if (instance == null) {
          instance = new CTMediaCloudRequest();
        }
      }
    }
    return instance;
  }

  /**
   * 初始化，必须先调用，否则无法正常使用
   *
   * @param configuration CTMediaCloudConfig
   */
  public synchronized void init(CTMediaCloudConfig configuration) {
    // A null configuration is rejected up front instead of failing later inside a request.
    if (configuration == null) {
      throw new IllegalArgumentException(CTMediaCloudRequest.ERROR_INIT_CONFIG_WITH_NULL);
    }
    LogUtil.d("init", LOG_INIT_CONFIG, configuration.isLogEnable);
    // A later call replaces the stored configuration, and every read after that sees the new one.
    this.ctMediaCloudConfig = configuration;
  }

  private void clearShareCacheTime() {
    // Storing "0" makes the next requestShareMenu send sharetime and cachetime as "0" for this
    // site.
    AppConfig.saveShareCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, "0");
  }

  private void clearStartCacheTime() {
    // Storing "0" makes the next appStartData send cachetime "0" for this site.
    AppConfig.saveStartCacheTime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId, "0");
  }

  public void clearCacheTimePrefs() {
    // Resets both stored cache times, start first then share; neither call touches the response
    // cache kept by the cache callback.
    clearStartCacheTime();
    clearShareCacheTime();
  }

  private Params createLiveParams(Params params) {
    // Adds the live-service common fields and signature to the caller's params, creating an empty
    // map when null. Unlike createParams it sends site_id and domain rather than siteid, clientid
    // and token, and always adds device_id and ip without checking device availability.
    if (params == null) {
      params = new Params();
    }
    params.put("site_id", ctMediaCloudConfig.siteId);
    params.put("type", "android");
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    params.put("ip", NetworkUtil.getLocalIP());
    params.put("domain", ctMediaCloudConfig.baseUrl);

    // The signature covers the map as it stands, with the timestamp passed separately; time is put
    // only after sign, so neither sign nor time is part of the signed map.
    long currentTimeMillis = System.currentTimeMillis();
    params.put("system_name", "android");
    params.put("sign",
        SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    params.put("time", currentTimeMillis + "");
    return params;
  }

  private Params createParams(Params params, boolean isCdn) {
    // Adds the main-API common fields to the caller's params, creating an empty map when null;
    // with isCdn false it also adds device, version and signature fields.
    if (params == null) {
      params = new Params();
    }

    // Every member id key the caller added, in any of the four spellings memberid, memberId,
    // member_id and member_Id, is removed from the map that getUrlParams returns before the common
    // fields go in.
    Map<String, String> requestParam = params.getUrlParams();
    if (requestParam.containsKey("memberid")) {
      requestParam.remove("memberid");
    }
    if (requestParam.containsKey("memberId")) {
      requestParam.remove("memberId");
    }
    if (requestParam.containsKey("member_id")) {
      requestParam.remove("member_id");
    }

    if (requestParam.containsKey("member_Id")) {
      requestParam.remove("member_Id");
    }

    // clientid, siteid, type and token are added for CDN requests too, so they are part of every
    // cache key built from these params.
    params.put("clientid", "1");
    params.put("siteid", ctMediaCloudConfig.siteId);
    params.put("type", "android");
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));

    // CDN requests leave out device_id, ip, app_version, system_name, sign and time, so repeated
    // CDN requests for the same content from one client build the same URL.
    if (!isCdn) {
      // When DeviceUtils reports the device as unavailable, device_id is left out and a fixed ip
      // value is sent in place of the local address.
      if (DeviceUtils.isDeviceAvailable(ctMediaCloudConfig.mContext)) {
        params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
        params.put("ip", NetworkUtil.getLocalIP());
      } else {
        params.put("ip", "100.100.100.100");
      }

      params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));

      // sign covers every field put so far, caller fields included; time is added after sign and
      // reaches getSignStr only as its separate third argument, so the same millisecond value must
      // be used for both.
      long currentTimeMillis = System.currentTimeMillis();
      params.put("system_name", "android");
      params.put("sign",
          SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign,
              currentTimeMillis + ""));
      params.put("time", currentTimeMillis + "");
    }

    return params;
  }

  private ApiService getApiService(int timeout) {
    // A new OkHttp client and Retrofit instance are built on every call, so requests share no
    // connection pool or client state; the timeout in seconds applies equally to connect, read and
    // write.
    OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .build();

    // FastJson converts bodies, the RxJava adapter makes each ApiService call return an
    // Observable, and baseUrl is the Retrofit base even for senders that pass another host in
    // full.
    Retrofit retrofit = new Retrofit.Builder()
        .addConverterFactory(FastJsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .client(httpClient)
        .baseUrl(ctMediaCloudConfig.baseUrl)
        .build();

    return retrofit.create(ApiService.class);
  }

  /**
   * 去掉随请求变化的参数，生成缓存key
   */
  private String getCacheKey(String url, Params params) {
    // Starts from a new Params filled with the request's entries, strips the fields that change
    // from call to call and appends the rest to url as a query string. Example: two getData calls
    // for the same menuid that differ only in time and sign give the same key, so a stored
    // response for one serves the other. areas is dropped too, so requests for different areas
    // share one entry, while token and device_id stay and keep keys apart per user and device.
    Params cacheParams = new Params();
    cacheParams.putAll(params.getUrlParams());
    cacheParams.removeKey("system_name");
    cacheParams.removeKey("app_version");
    cacheParams.removeKey("ip");
    cacheParams.removeKey("sign");
    cacheParams.removeKey("time");
    cacheParams.removeKey("areas");
    return StringUtils.getUrlWithQueryString(url, cacheParams.getUrlParams());
  }

  private Params getLiveRequestParams(Params params) {
    // Builds only the query-string part of a live POST: the live common fields plus sign and time;
    // the caller's params are not added to this map and travel in the body.
    Params requestParams = new Params();

    requestParams.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    requestParams.put("site_id", ctMediaCloudConfig.siteId);
    requestParams.put("clientid", "1");
    requestParams.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    requestParams.put("ip", NetworkUtil.getLocalIP());
    requestParams.put("system_name", "android");
    requestParams.put("domain", ctMediaCloudConfig.baseUrl);
    long currentTimeMillis = System.currentTimeMillis();
    requestParams.put("type", "android");

    // The signature is computed over a copy of the common fields merged with the caller's body
    // params, so both halves of the request are covered; a caller key equal to a common key
    // replaces it in the signed copy only.
    Params signParams = new Params(requestParams.getUrlParams());
    signParams.putAll(params.getUrlParams());
    requestParams.put("sign",
        SignUtil.getSignStr(signParams.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    requestParams.put("time", currentTimeMillis + "");
    return requestParams;
  }

  private Params getRequestParams(Params params, String modules) {
    // The null check guards only the removal of member id keys from the caller's map; those keys
    // are dropped in all four spellings before the body is sent.
    if (params != null && params.getUrlParams() != null) {
      Map<String, String> requestParam = params.getUrlParams();
      if (requestParam.containsKey("memberid")) {
        requestParam.remove("memberid");
      }
      if (requestParam.containsKey("memberId")) {
        requestParam.remove("memberId");
      }
      if (requestParam.containsKey("member_id")) {
        requestParam.remove("member_id");
      }
      if (requestParam.containsKey("member_Id")) {
        requestParam.remove("member_Id");
      }
    }
    // The returned map holds the query-string fields of a main-API POST; the caller's params
    // become the body in postData.
    Params requestParams = new Params();

    // Same device rule as createParams: an unavailable device gets no device_id and a fixed ip
    // value.
    if (DeviceUtils.isDeviceAvailable(ctMediaCloudConfig.mContext)) {
      requestParams.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
      requestParams.put("ip", NetworkUtil.getLocalIP());
    } else {
      requestParams.put("ip", "100.100.100.100");
    }

    requestParams.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));
    requestParams.put("siteid", ctMediaCloudConfig.siteId);
    requestParams.put("clientid", "1");

    requestParams.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    requestParams.put("system_name", "android");
    // modules is sent in the query string, which is why postData takes it as a separate argument
    // instead of reading it from params.
    requestParams.put("modules", modules);
    long currentTimeMillis = System.currentTimeMillis();
    requestParams.put("type", "android");

    // Signs the union of query fields and caller params; putAll after copying means a caller key
    // wins in the signed copy, e.g. the device_id that checkChangePswCode puts replaces the common
    // one there.
    Params signParams = new Params(requestParams.getUrlParams());
    signParams.putAll(params.getUrlParams());
    requestParams.put("sign",
        SignUtil.getSignStr(signParams.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    requestParams.put("time", currentTimeMillis + "");
    return requestParams;
  }

  /**
   * Same cached GET flow as getUrlData, but always against a fixed host rather than baseUrl or
   * cdn, and always fully signed with the GET timeout.
   */
  private <T> OpenCmsClient getDuiBaUrlData(String url, String functionName, Params params,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    final String fullUrl = "https://apps.mediasite.example/" + url;
    params = createParams(params, false);

    LogUtil.d("getUrlData", "request:" + fullUrl, ctMediaCloudConfig.isLogEnable);
    // The cache key comes from the fixed host URL and the signed params minus the volatile fields,
    // so it does not collide with keys built on baseUrl.
    final String key = getCacheKey(fullUrl, params);

    // Wraps the caller's subscriber so results are cached and failures can fall back to the cache;
    // each callback checks subscriber for null.
    Subscriber<T> mSubscriber = new Subscriber<T>() {
      @Override
      public void onCompleted() {
        if (subscriber != null) {
          subscriber.onCompleted();
        }
      }

      @Override
      public void onError(Throwable e) {
        // Errors reach the caller unchanged when caching is off or the error is a CmsException;
        // any other failure asks the cache callback for content under the same key, and with no
        // callback set nothing is forwarded.
        if (!ctMediaCloudConfig.cacheEnable) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        if (e instanceof CmsException) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.getCacheContent(key, classEntity, subscriber);
        }
      }

      @Override
      public void onNext(final T t) {
        // The parsed value goes to the caller first and is then saved under key for later fallback
        // reads.
        if (subscriber != null) {
          subscriber.onNext(t);
        }
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.saveCacheContent(key, t);
        }
      }
    };

    // schedulersTransformer is composed before the parser, so the call runs on io while
    // ParseEntityFunc runs after observeOn, on the main thread.
    Subscription subscription = getApiService(DEFAULT_GET_TIMEOUT).getUrlData(fullUrl, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc(functionName, classEntity))
        .subscribe(mSubscriber);

    return new OpenCmsClient(subscription);
  }

  /**
   * Parser for live responses: maps the body with ParseEntityFuncNoModule, which takes no function
   * name, and hands any error on unchanged through HandleError.
   */
  private <T> Observable.Transformer<ResponseBody, T> parseEntityFunc(final Class<T> classEntity) {
    return new Observable.Transformer<ResponseBody, T>() {
      @Override
      public Observable<T> call(
          Observable<ResponseBody> observable) {
        return observable
            .map(new ParseEntityFuncNoModule<>(classEntity))
            .onErrorResumeNext(new HandleError<T>());
      }
    };
  }


  /**
   * List parser: maps the body with ParseListEntityFunc for functionName into a List of
   * classEntity and passes errors on unchanged.
   */
  private <T> Observable.Transformer<ResponseBody, List<T>> parseListEntityFunc(
      final String functionName, final Class<T> classEntity) {
    return new Observable.Transformer<ResponseBody, List<T>>() {
      @Override
      public Observable<List<T>> call(
          Observable<ResponseBody> observable) {
        return observable
            .map(new ParseListEntityFunc<T>(functionName, classEntity))
            .onErrorResumeNext(new HandleError<List<T>>());
      }
    };
  }


  /**
   * Main-API parser: maps the body with ParseEntityFunc for functionName and classEntity;
   * exceptions thrown by the map step reach the subscriber's onError as the same exception.
   */
  private <T> Observable.Transformer<ResponseBody, T> parseEntityFunc(
      final String functionName, final Class<T> classEntity) {
    return new Observable.Transformer<ResponseBody, T>() {
      @Override
      public Observable<T> call(
          Observable<ResponseBody> observable) {
        return observable
            .map(new ParseEntityFunc<T>(functionName, classEntity))
            .onErrorResumeNext(new HandleError<T>());
      }
    };
  }

  /**
   * A raw Transformer so one instance composes into pipelines of any element type; subscription
   * and unsubscription run on Schedulers.io and emissions are delivered on the Android main
   * thread.
   */
  private Observable.Transformer schedulersTransformer() {
    return new Observable.Transformer() {
      @Override
      public Object call(Object observable) {
        return ((Observable) observable).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  private <T> OpenCmsClient getUrlData(String url, String functionName, Params params,
      boolean isCdn, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The base is cdn only when isCdn is set and cdn is not empty, otherwise baseUrl; e.g. url
    // "gallery" with a cdn configured becomes cdn + "gallery".
    final String fullUrl;
    if (isCdn && !StringUtils.isEmpty(ctMediaCloudConfig.cdn)) {
      fullUrl = ctMediaCloudConfig.cdn + url;
    } else {
      fullUrl = ctMediaCloudConfig.baseUrl + url;
    }

    // Signing is dropped only when isCdn is set and cdn differs from baseUrl; if both are equal
    // the request is signed and stamped like a normal GET even though it came through getCdnData.
    boolean isCdnDifferent =
        isCdn && !ctMediaCloudConfig.baseUrl.equals(ctMediaCloudConfig.cdn);
    params = createParams(params, isCdnDifferent);

    LogUtil.d("getUrlData", "request:" + fullUrl, ctMediaCloudConfig.isLogEnable);
    // The key is computed after createParams, so it includes the common fields that stay in the
    // key, such as token, siteid and device_id.
    final String key = getCacheKey(fullUrl, params);

    // Wrapper that serves the caller, stores successes in the cache and answers non-CmsException
    // failures from the cache; the caller's subscriber may be null.
    Subscriber<T> mSubscriber = new Subscriber<T>() {
      @Override
      public void onCompleted() {
        if (subscriber != null) {
          subscriber.onCompleted();
        }
      }

      @Override
      public void onError(Throwable e) {
        // With caching off every error is forwarded as it came.
        if (!ctMediaCloudConfig.cacheEnable) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        // A CmsException is forwarded and never triggers a cache lookup.
        if (e instanceof CmsException) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        // Any other failure hands the caller's subscriber to cacheCallback.getCacheContent with
        // this request's key; with no callback configured nothing reaches the subscriber.
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.getCacheContent(key, classEntity, subscriber);
        }
      }

      @Override
      public void onNext(final T t) {
        // Each result goes to the caller first and is then stored under key, which is what a later
        // failed call with the same key reads back.
        if (subscriber != null) {
          subscriber.onNext(t);
        }
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.saveCacheContent(key, t);
        }
      }
    };

    // All main-API GETs use the 15-second timeout and the same io-then-main threading as every
    // other sender here.
    Subscription subscription = getApiService(DEFAULT_GET_TIMEOUT).getUrlData(fullUrl, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc(functionName, classEntity))
        .subscribe(mSubscriber);

    return new OpenCmsClient(subscription);
  }

  private <T> OpenCmsClient getData(String url, String functionName, Params params,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Plain signed GET on baseUrl; isCdn false keeps every common and signature field.
    return getUrlData(url, functionName, params, false, classEntity, subscriber);
  }

  private <T> OpenCmsClient getCdnData(String url, String functionName, Params params,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // GET routed to cdn when one is set; whether it is signed depends on cdn differing from
    // baseUrl.
    return getUrlData(url, functionName, params, true, classEntity, subscriber);
  }

  private <T> OpenCmsClient getLiveData(String url, Params params,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live GET: signs with createLiveParams against liveBaseUrl, uses defaultTimeOut and parses
    // with no function name; caching and fallback follow the same rules as getUrlData.
    final String fullUrl = ctMediaCloudConfig.liveBaseUrl + url;
    params = createLiveParams(params);

    // The log line includes the full query string, sign and time among them.
    LogUtil.d("getLiveData",
        "request:" + StringUtils.getUrlWithQueryString(fullUrl, params.getUrlParams()),
        ctMediaCloudConfig.isLogEnable);
    // sign and time are stripped from the key, so repeated live list calls with the same arguments
    // share a cache entry.
    final String key = getCacheKey(fullUrl, params);

    Subscriber<T> mSubscriber = new Subscriber<T>() {
      @Override
      public void onCompleted() {
        if (subscriber != null) {
          subscriber.onCompleted();
        }
      }

      @Override
      public void onError(Throwable e) {
        if (!ctMediaCloudConfig.cacheEnable) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        if (e instanceof CmsException) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.getCacheContent(key, classEntity, subscriber);
        }
      }

      @Override
      public void onNext(final T t) {
        if (subscriber != null) {
          subscriber.onNext(t);
        }
        if (ctMediaCloudConfig.cacheCallback != null) {
          ctMediaCloudConfig.cacheCallback.saveCacheContent(key, t);
        }
      }
    };

    // The live GET uses defaultTimeOut (20 s) rather than the 15-second GET constant.
    Subscription subscription = getApiService(defaultTimeOut).getUrlData(fullUrl, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc(classEntity))
        .subscribe(mSubscriber);

    return new OpenCmsClient(subscription);
  }

  private <T> OpenCmsClient postData(String url, String functionName, String modules,
      Params params, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Main-API POST: the common fields, modules, sign and time go into the query string and params
    // become the form body. There is no cache wrapper, so the caller's subscriber gets results and
    // errors directly. Example: memberLogin sends account and password in the body and
    // modules=cloudlogin:1 in the query.
    Params requestParams = getRequestParams(params, modules);
    String urlWithQueryString = StringUtils.getUrlWithQueryString(ctMediaCloudConfig.baseUrl + url,
        requestParams.getUrlParams());
    // Only the bare URL is logged, without the query fields.
    LogUtil.d("postData", "request:" + ctMediaCloudConfig.baseUrl + url,
        ctMediaCloudConfig.isLogEnable);
    // The response is parsed with ParseEntityFunc under functionName, which can differ from the
    // module name passed as modules.
    Subscription subscription = getApiService(DEFAULT_POST_TIMEOUT)
        .postUrlData(urlWithQueryString, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc(functionName, classEntity))
        .subscribe(subscriber);
    return new OpenCmsClient(subscription);
  }

  private <T> OpenCmsClient postLiveData(String url, Params params, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Live POST: the query holds the live common fields with a signature over them and the body
    // params; the body carries params as given.
    Params liveRequestParams = getLiveRequestParams(params);
    String urlWithQueryString = StringUtils.getUrlWithQueryString(
        ctMediaCloudConfig.liveBaseUrl + url, liveRequestParams.getUrlParams());
    // The log appends the body params to the query URL so one line shows every field, although
    // they are sent in the body.
    LogUtil.d("postData",
        "request:" + StringUtils.getUrlWithQueryString(urlWithQueryString, params.getUrlParams()),
        ctMediaCloudConfig.isLogEnable);

    // The wrapper tolerates a null subscriber, which postLiveLog and shareLive rely on, and stores
    // nothing in the cache.
    Subscriber<T> mSubscriber = new Subscriber<T>() {
      @Override
      public void onCompleted() {
        if (subscriber != null) {
          subscriber.onCompleted();
        }
      }

      @Override
      public void onError(Throwable e) {
        // Every branch here forwards the error when a subscriber exists; live POST failures never
        // fall back to cached content.
        if (!ctMediaCloudConfig.cacheEnable) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
          return;
        }
        if (e instanceof CmsException) {
          if (subscriber != null) {
            subscriber.onError(e);
          }
        } else if (subscriber != null) {
          subscriber.onError(e);
        }
      }

      @Override
      public void onNext(final T t) {
        if (subscriber != null) {
          subscriber.onNext(t);
        }
      }
    };

    // Live POST uses defaultTimeOut and the module-less parser, like getLiveData.
    Subscription subscription = getApiService(defaultTimeOut)
        .postUrlData(urlWithQueryString, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc(classEntity))
        .subscribe(mSubscriber);
    return new OpenCmsClient(subscription);
  }

  private <T> OpenCmsClient requestDetailCdnData(String type, String contentId,
      String shareSiteId, String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Defaults to the older detail module, so audio, video and link details send modules common:2.
    return requestDetailCdnData(false, type, contentId, shareSiteId, areas, classEntity,
        subscriber);
  }

  private <T> OpenCmsClient requestDetailCdnData(boolean isNewModule, String type,
      String contentId, String shareSiteId, String areas, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Builds a content-detail request for endpoint type and sends it through getCdnData under
    // function name "common". sharesiteid and areas are added only when non-empty; areas is later
    // stripped from the cache key, so details fetched for different areas share one cache entry.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    // Only requestArticleContentData passes true and gets common:3; the other detail calls get
    // common:2.
    if (isNewModule) {
      params.put("modules", "common:3");
    } else {
      params.put("modules", "common:2");
    }
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getCdnData(type, "common", params, classEntity, subscriber);
  }


  private <T> OpenCmsClient getUrlListData(String url, String functionName, Params params,
      final Class<T> classEntity, final Subscriber<List<T>> subscriber) {
    return getUrlListData(url, functionName, params, false, classEntity, subscriber);
  }

  /**
   * List GET: same URL choice as getUrlData, but isCdn goes straight to createParams, so any CDN
   * request here is unsigned even when cdn equals baseUrl, and the caller is subscribed directly
   * with no cache wrapper.
   */
  private <T> OpenCmsClient getUrlListData(String url, String functionName, Params params,
      boolean isCdn, final Class<T> classEntity, final Subscriber<List<T>> subscriber) {

    final String fullUrl;
    if (isCdn && !StringUtils.isEmpty(ctMediaCloudConfig.cdn)) {
      fullUrl = ctMediaCloudConfig.cdn + url;
    } else {
      fullUrl = ctMediaCloudConfig.baseUrl + url;
    }

    params = createParams(params, isCdn);
    LogUtil.d("getListUrlData", "request:" + fullUrl, ctMediaCloudConfig.isLogEnable);
    Subscription subscription = getApiService(DEFAULT_GET_TIMEOUT).getUrlData(fullUrl, params.getUrlParams())
        .compose(schedulersTransformer())
        .compose(this.<T>parseListEntityFunc(functionName, classEntity))
        .subscribe(subscriber);

    return new OpenCmsClient(subscription);
  }


  /**
   * 下载文件
   *
   * @param subscriber 返回结果回调
   * @param fileUrl 文件路径
   * @param filePath 保存路径
   */
  public Subscription download(String fileUrl, final String filePath, Subscriber subscriber) {
    // Downloads with the POST timeout. Only byteStream runs on the main thread; observeOn(io)
    // moves FileUtils.writeFile to a background thread, where the stream is actually read, and the
    // final observeOn hands the InputStream to the subscriber on the main thread after writing.
    return getApiService(DEFAULT_POST_TIMEOUT).downloadFile(fileUrl)
        .compose(schedulersTransformer())
        .map(new Func1<ResponseBody, InputStream>() {
          @Override
          public InputStream call(ResponseBody responseBody) {
            return responseBody.byteStream();
          }
        })
        .observeOn(Schedulers.io())
        .doOnNext(new Action1<InputStream>() {
          @Override
          public void call(InputStream inputStream) {
            FileUtils.writeFile(inputStream, filePath);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  /**
   * 上传头像
   *
   * @param memberId 用户id
   * @param filePath 文件路径
   * @param subscriber 返回结果回调
   */
  public <T> OpenCmsClient uploadAccountThumb(String memberId, String filePath,
      final Class<T> classEntity, final UploadSubscriber<T> subscriber) {
    // The file becomes one multipart part named "thumb", wrapped in ProgressRequestBody together
    // with the UploadSubscriber.
    File file = new File(filePath);
    MediaType mediaType = MediaType.parse("application/octet-stream");
    RequestBody requestBody = RequestBody.create(mediaType, file);
    MultipartBody.Part body = MultipartBody.Part
        .createFormData("thumb", file.getName(), new ProgressRequestBody(requestBody, subscriber));
    // The fields are built by hand instead of through createParams, so there is no device
    // availability check and memberid is not removed here.
    Params params = new Params();
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("siteid", ctMediaCloudConfig.siteId);
    params.put("clientid", "1");
    params.put("ip", NetworkUtil.getLocalIP());
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    params.put("system_name", "android");
    params.put("type", "android");
    params.put("modules", "editthumb:1");
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));
    params.put("memberid", memberId);
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));

    // Signed over every field above, then stamped with the same millisecond value, as in
    // createParams.
    long currentTimeMillis = System.currentTimeMillis();
    params.put("sign",
        SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    params.put("time", currentTimeMillis + "");

    // Sent to the "member" upload target with the POST timeout and parsed under "editthumb".
    Subscription subscription = getApiService(DEFAULT_POST_TIMEOUT)
        .uploadFile("member", params.getUrlParams(), body)
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc("editthumb", classEntity))
        .subscribe(subscriber);

    return new OpenCmsClient(subscription);
  }

  /**
   * 上传身份证照片
   *
   * @param memberId 用户id
   * @param zmPath 正面图片路径
   * @param fmPath 反面图片路径
   * @param scPath 手持图片路径
   * @param subscriber 返回结果回调
   */
  public OpenCmsClient uploadIDCardPhoto(String memberId, String zmPath, String fmPath,
      String scPath, final UploadSubscriber subscriber) {
    // Each non-empty path adds one form part named zm, fm or sc, and empty paths are skipped; a
    // call with only zmPath sends a single part. These parts carry no progress wrapper.
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    if (!StringUtils.isEmpty(zmPath)) {
      File file = new File(zmPath);
      MediaType mediaType = MediaType.parse("application/octet-stream");
      RequestBody requestBody = RequestBody.create(mediaType, file);
      builder.addFormDataPart("zm", file.getName(), requestBody);
    }
    if (!StringUtils.isEmpty(fmPath)) {
      File file = new File(fmPath);
      MediaType mediaType = MediaType.parse("application/octet-stream");
      RequestBody requestBody = RequestBody.create(mediaType, file);
      builder.addFormDataPart("fm", file.getName(), requestBody);
    }

    if (!StringUtils.isEmpty(scPath)) {
      File file = new File(scPath);
      MediaType mediaType = MediaType.parse("application/octet-stream");
      RequestBody requestBody = RequestBody.create(mediaType, file);
      builder.addFormDataPart("sc", file.getName(), requestBody);
    }

    // Hand-built and signed like uploadAccountThumb, with modules certappend:1 and memberid kept.
    Params params = new Params();
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("siteid", ctMediaCloudConfig.siteId);
    params.put("clientid", "1");
    params.put("ip", NetworkUtil.getLocalIP());
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    params.put("system_name", "android");
    params.put("type", "android");
    params.put("modules", "certappend:1");
    params.put("memberid", memberId);
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));

    long currentTimeMillis = System.currentTimeMillis();
    params.put("sign",
        SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    params.put("time", currentTimeMillis + "");

    // The result is parsed as String under "certappend" whatever type the subscriber expects.
    Subscription subscription = getApiService(DEFAULT_POST_TIMEOUT)
        .uploadFile("member", params.getUrlParams(), builder.build().parts())
        .compose(schedulersTransformer())
        .compose(this.<String>parseEntityFunc("certappend", String.class))
        .subscribe(subscriber);

    return new OpenCmsClient(subscription);
  }

  /**
   * 上传文件
   *
   * @param fileType 文件类型，audio会转换为sound
   * @param filePath 文件路径
   * @param moduleVersion modules版本
   * @param subscriber 返回结果回调
   */
  public <T> OpenCmsClient uploadFile(String fileType, String filePath, int moduleVersion,
      final Class<T> classEntity, final UploadSubscriber<T> subscriber) {
    // "audio" is sent as "sound"; the null and -1 arguments select whole-file mode and leave
    // filesize, offset, chunksize and the appid override out.
    return uploadFile("audio".equals(fileType) ? "sound" : fileType, filePath, moduleVersion,
        null, -1L, -1L, null, null, -1, -1, classEntity, subscriber);
  }

  /**
   * 上传文件，文件名、大小、偏移量都为空时整体上传，否则分块上传
   *
   * @param fileType 文件类型
   * @param originName 文件的包含后缀带的原名称
   * @param fileName 文件名称(包括扩展名，不包含路径)
   * @param fileKind 文件分类
   */
  public <T> OpenCmsClient uploadFile(String fileType, String filePath, int moduleVersion,
      String fileName, long size, long offset, String originName, String fileKind, int chunkSize,
      int appId, final Class<T> classEntity, final UploadSubscriber<T> subscriber) {
    // Uploads a whole file or one chunk of it to the "upload" target, signed by hand.
    MediaType mediaType = MediaType.parse("application/octet-stream");
    File file = new File(filePath);
    final RequestBody requestBody;
    final MultipartBody.Part body;
    // Whole-file mode applies only when fileName is empty and both size and offset are -1. Any
    // other combination reads the block that FileUtils.getBlock returns for offset and chunkSize
    // and uploads just those bytes, e.g. offset 0 with chunkSize 524288 sends the first block,
    // still under the file's own name.
    if (TextUtils.isEmpty(fileName) && size == -1L && offset == -1L) {
      requestBody = RequestBody.create(mediaType, file);
      body = MultipartBody.Part
          .createFormData("file", file.getName(), new ProgressRequestBody(requestBody, subscriber));
    } else {
      byte[] sendCurrent = FileUtils.getBlock(offset, file, chunkSize);
      requestBody = RequestBody.create(mediaType, sendCurrent);
      body = MultipartBody.Part
          .createFormData("file", file.getName(), new ProgressRequestBody(requestBody, subscriber));
    }

    // Built by hand rather than through createParams; the ip is always the local address here.
    Params params = new Params();
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("token", AccountUtil.getToken(ctMediaCloudConfig.mContext));
    params.put("siteid", ctMediaCloudConfig.siteId);
    params.put("clientid", "1");
    params.put("ip", NetworkUtil.getLocalIP());

    params.put("modules", "common:" + moduleVersion);

    params.put("system_name", "android");
    params.put("type", "android");
    // appid starts at the fixed value and is replaced below when appId is positive.
    params.put("appid", "210");

    params.put("file_type", fileType);
    // file_identifier carries the local file path, so the same file uploaded in several chunks
    // sends the same identifier each time.
    params.put("file_identifier", filePath);
    params.put("filename", fileName);

    // filesize, chunksize and appid are added only when positive and offset when zero or more, so
    // the -1 sentinels of whole-file mode leave them out.
    if (size > 0L) {
      params.put("filesize", size);
    }
    if (offset >= 0L) {
      params.put("offset", offset);
    }
    params.put("originName", originName);

    if (chunkSize > 0) {
      params.put("chunksize", chunkSize);
    }
    if (appId > 0) {
      params.put("appid", appId);
    }

    params.put("filetype", fileKind);

    // The signature covers every field above, chunk fields included; time follows sign as
    // elsewhere.
    long currentTimeMillis = System.currentTimeMillis();
    params.put("sign",
        SignUtil.getSignStr(params.getUrlParams(), ctMediaCloudConfig.secretSign,
            currentTimeMillis + ""));
    params.put("time", currentTimeMillis + "");

    Subscription subscription = getApiService(DEFAULT_POST_TIMEOUT)
        .uploadFile("upload", params.getUrlParams(), body)
        .compose(schedulersTransformer())
        .compose(this.<T>parseEntityFunc("common", classEntity))
        .subscribe(subscriber);

    return new OpenCmsClient(subscription);
  }

  public void setCdn(String cdn) {
    // Writes into the shared configuration, so later getCdnData calls and their cache keys use the
    // new host.
    ctMediaCloudConfig.setCdn(cdn);
  }

  public void setLogEnable(boolean logEnable) {
    // Changes the flag every sender passes to LogUtil.d from this point on.
    ctMediaCloudConfig.setLogEnable(logEnable);
  }

  private void tjUrlData(String url, Params params) {
    // Fire-and-forget GET to an absolute statistics URL: params go out unsigned, with no common
    // fields, and results and errors are discarded. An empty url returns before any work.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    if (params == null) {
      params = new Params();
    }
    LogUtil.d("tjUrlData",
        "request:" + StringUtils.getUrlWithQueryString(url, params.getUrlParams()),
        ctMediaCloudConfig.isLogEnable);
    // Uses the GET timeout and main-thread delivery, but no parser, so the raw response reaches
    // the empty subscriber.
    getApiService(DEFAULT_GET_TIMEOUT).getUrlData(url, params.getUrlParams())
        .compose(schedulersTransformer())
        .subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(Object o) {

          }
        });
  }

  /**
   * 验证手机验证码 modules checkphone:1
   *
   * @param account 手机号
   * @param code 验证码
   */
  public <T> OpenCmsClient verifyCode(String account, String code, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on the member endpoint; the response is parsed under "checkphone".
    final Params params = new Params();
    params.put("account", account);
    params.put("code", code);
    params.put("modules", "checkphone:1");
    return getData("member", "checkphone", params, classEntity, subscriber);
  }

  /**
   * 获取MobileVerify验证 modules reportphone:1
   *
   * @param account 手机
   * @param captcha 验证码
   */
  public <T> OpenCmsClient requestCommonVerificationCode(String account, String captcha,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // device_id is put by the caller here in addition to the one createParams adds when the device
    // is available.
    Params params = new Params();
    params.put("account", account);
    params.put("captcha", captcha);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("modules", "reportphone:1");
    return getData("member", "mobileverify", params, classEntity, subscriber);
  }

  /**
   * 验证手机短信 modules checkphone:1
   *
   * @param account 手机
   * @param code 短信验证码
   */
  public OpenCmsClient requestCommonMobileVerify(String account, String code,
      final Subscriber subscriber) {
    // Parsed as String under "mobileverifysms" and delivered to the raw subscriber.
    Params params = new Params();
    params.put("modules", "checkphone:1");
    params.put("account", account);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("code", code);

    return getData("member", "mobileverifysms", params, String.class, subscriber);
  }

  /**
   * 启动接口
   *
   * @param area 地区
   * @param subscriber 接口回调
   */
  public <T> OpenCmsClient appStartData(final String area, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    Params params = new Params();
    // device_version is "Android" followed by the model name, while system_version carries the OS
    // release string.
    String model = Build.MODEL;
    params.put("device_model", model);
    params.put("device_version", "Android" + model);
    params.put("system_name", "android");
    params.put("system_version", Build.VERSION.RELEASE);
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    // Screen size is sent as strings in pixels as DeviceUtils reports them.
    params.put("system_width", "" + DeviceUtils.getScreenWidth(ctMediaCloudConfig.mContext));
    params.put("system_height", "" + DeviceUtils.getScreenHeight(ctMediaCloudConfig.mContext));

    params.put("modules", "common:4");
    params.put("areas", area);
    // Half the screen width, e.g. 1080 px gives "540".
    params.put("nav_width", DeviceUtils.getScreenWidth(ctMediaCloudConfig.mContext) / 2 + "");
    // Status bar height plus the DIMEN_44DP resource in pixels; e.g. 72 + 132 gives 204.
    params.put("nav_height", StatusBarUtils.getStatusBarHeight(ctMediaCloudConfig.mContext)
        + ctMediaCloudConfig.mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_44DP));
    // The stored start and share cache times are echoed to the server; both are "0" after
    // clearCacheTimePrefs or after a JSON failure.
    params.put("cachetime",
        AppConfig.getStartCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));
    params.put("sharetime",
        AppConfig.getShareCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));

    // Requested as String so the wrapper can read the response's JSON for the cache time before
    // converting it to classEntity.
    return getData("start", "common", params, String.class, new Subscriber<String>() {
      @Override
      public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override
      public void onError(Throwable e) {
        // A JSONException resets the stored start cache time, so the next start request sends
        // cachetime "0".
        if (e instanceof JSONException) {
          clearStartCacheTime();
        }
        subscriber.onError(e);
      }

      @Override
      public void onNext(String response) {
        // When state is true and data.common exists, cachetime is stored unless localdata is true;
        // a response marked localdata leaves the stored time as it was.
        JSONObject jsonObject = JSON.parseObject(response);
        boolean state = jsonObject != null && jsonObject.getBoolean("state");
        JSONObject data = (jsonObject != null) ? jsonObject.getJSONObject("data") : null;
        JSONObject piece = (data != null) ? data.getJSONObject("common") : null;
        if (state && piece != null) {
          boolean localdata = piece.getBoolean("localdata");
          String cachetime = piece.getString("cachetime");
          if (!localdata) {
            // 非本地数据时保存当前缓存时间
            AppConfig.saveStartCacheTime(ctMediaCloudConfig.mContext,
                ctMediaCloudConfig.siteId, cachetime);
          }
        }
        // Converts the same response to classEntity under "common"; an exception from this
        // conversion is thrown inside onNext.
        subscriber.onNext(new ParseEntityFunc<T>("common", classEntity).call(response));
      }
    });
  }

  /**
   * 分享菜单 modules menu:2
   */
  public <T> OpenCmsClient requestShareMenu(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Same pattern as appStartData for the share menu, keyed on data.menu and the share cache
    // time.
    Params params = new Params();
    params.put("modules", "menu:2");
    params.put("cachetime",
        AppConfig.getShareCachetime(ctMediaCloudConfig.mContext, ctMediaCloudConfig.siteId));
    return getData("share", "menu", params, String.class, new Subscriber<String>() {
      @Override
      public void onCompleted() {
        subscriber.onCompleted();
      }

      @Override
      public void onError(Throwable e) {
        // A JSONException resets the stored share cache time, so the next menu request sends
        // cachetime "0".
        if (e instanceof JSONException) {
          clearShareCacheTime();
        }
        subscriber.onError(e);
      }

      @Override
      public void onNext(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        // cachetime from data.menu is stored only when state is true and localdata is false.
        boolean state = jsonObject != null && jsonObject.getBoolean("state");
        JSONObject data = (jsonObject != null) ? jsonObject.getJSONObject("data") : null;
        JSONObject piece = (data != null) ? data.getJSONObject("menu") : null;
        if (state && piece != null) {
          boolean localdata = piece.getBoolean("localdata");
          String cachetime = piece.getString("cachetime");
          if (!localdata) {
            AppConfig.saveShareCacheTime(ctMediaCloudConfig.mContext,
                ctMediaCloudConfig.siteId, cachetime);
          }
        }
        // The caller receives the response converted under "menu" after the cache time is handled.
        subscriber.onNext(new ParseEntityFunc<T>("menu", classEntity).call(response));
      }
    });
  }

  /**
   * 登录 modules cloudlogin:1 返回模块为cloudlogin
   *
   * @param username 帐号
   * @param password 密码
   */
  public <T> OpenCmsClient memberLogin(String username, String password,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    Params params = new Params();
    // Credentials go in the POST body; the query carries the common fields, modules and the
    // signature that covers both.
    params.put("account", username);
    params.put("password", password);
    return postData("member", "cloudlogin", "cloudlogin:1", params, classEntity, subscriber);
  }

  /**
   * 注册 modules regist:1 返回模块为regist
   *
   * @param mobile 手机
   * @param password 密码
   * @param code 验证码
   */
  public <T> OpenCmsClient memberRegist(String mobile, String password, String code,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with mobile, password and code in the body, parsed under "regist".
    Params params = new Params();
    params.put("mobile", mobile);
    params.put("password", password);
    params.put("code", code);
    return postData("member", "regist", "regist:1", params, classEntity, subscriber);
  }

  /**
   * 获取mobile验证码 modules resendsms:2 返回模块为resendsms
   *
   * @param mobile 手机号
   * @param captcha 验证码
   */
  public <T> OpenCmsClient memberResendSms(String mobile, String captcha,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // captcha is sent only when non-empty, so a first request without an image code carries mobile
    // alone.
    Params params = new Params();
    params.put("mobile", mobile);
    if (!TextUtils.isEmpty(captcha)) {
      params.put("captcha", captcha);
    }
    params.put("modules", "resendsms:2");
    return getData("member", "resendsms", params, classEntity, subscriber);
  }

  /**
   * 验证mobile modules validsms:1 返回模块为validsms
   *
   * @param mobile 手机
   * @param code 验证码
   */
  public <T> OpenCmsClient memberValidSms(String mobile, String code,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET parsed under "validsms".
    Params params = new Params();
    params.put("mobile", mobile);
    params.put("code", code);
    params.put("modules", "validsms:1");
    return getData("member", "validsms", params, classEntity, subscriber);
  }

  /**
   * 是否需要图形验证码 modules needcaptcha:1 返回模块为needcaptcha
   *
   * @param mobile 手机号
   */
  public <T> OpenCmsClient needCaptcha(String mobile, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET parsed under "needcaptcha".
    Params params = new Params();
    params.put("mobile", mobile);
    params.put("modules", "needcaptcha:1");
    return getData("member", "needcaptcha", params, classEntity, subscriber);
  }

  /**
   * 登录退出 modules loginout:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient loginOut(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // memberid goes through createParams, which removes member id keys from the map before
    // sending.
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("modules", "loginout:1");
    return getData("member", "loginout", params, classEntity, subscriber);
  }

  /**
   * 一键注册 modules quicklogin:1 返回模块为quicklogin
   */
  public <T> OpenCmsClient memberQuicklogin(final Class<T> classEntity, final Subscriber<T> subscriber) {
    // modules goes in the body here and is also added to the query by postData.
    Params params = new Params();
    params.put("modules", "quicklogin:1");
    return postData("member", "quicklogin", "quicklogin:1", params, classEntity, subscriber);
  }

  /**
   * 用户获取自己信息 modules getmember:2 返回模块为getmember
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient getMember(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET parsed under "getmember"; createParams removes the memberid key like every other
    // member id.
    Params Params = new Params();
    Params.put("memberid", memberId);
    Params.put("modules", "getmember:2");
    return getData("member", "getmember", Params, classEntity, subscriber);
  }

  /**
   * 账号实名认证调用接口
   *
   * @param memberId 用户id
   * @param truename 真实姓名
   * @param id_card_number 身份证
   * @param subscriber 回调接口
   */
  public OpenCmsClient addRealNameAndIdentityNum(String memberId, String truename,
      String id_card_number, final Subscriber subscriber) {
    // Signed GET whose result is parsed as String under "certappend".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("modules", "certappend:1");
    params.put("truename", truename);
    params.put("id_card_number", id_card_number);

    return getData("member", "certappend", params, String.class, subscriber);
  }

  /**
   * 编辑用户资料 modules editbasic:1 返回模块为editbasic
   */
  public <T> OpenCmsClient editAccount(String memberId, String key, String value,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // A generic field edit: key names the profile field and value its new content, both in the
    // POST body.
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("key", key);
    params.put("value", value);
    return postData("member", "editbasic", "editbasic:1", params, classEntity, subscriber);
  }

  /**
   * 重设密码 返回模块为resetpw
   *
   * @param account 手机号或者邮箱
   */
  public <T> OpenCmsClient requestMemberResetpw(String account, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET parsed under "resetpw".
    Params params = new Params();
    params.put("account", account);
    params.put("modules", "resetpw:1");
    return getData("member", "resetpw", params, classEntity, subscriber);
  }

  /**
   * 注销账号 modules destroy:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient requestCancelAccount(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Uses the member_id spelling with modules destroy:1, parsed under "resetpw".
    Params params = new Params();
    params.put("member_id", memberId);
    params.put("modules", "destroy:1");
    return getData("member", "resetpw", params, classEntity, subscriber);
  }

  /**
   * 注销须知 modules destroynotice:1
   */
  public <T> OpenCmsClient getCancelNotice(final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET parsed under "destroynotice".
    Params params = new Params();
    params.put("modules", "destroynotice:1");
    return getData("member", "destroynotice", params, classEntity, subscriber);
  }

  /**
   * 编辑密码
   *
   * @param memberId 用户名
   * @param orgpass 原密码
   * @param newpass 新密码
   * @param subscriber 接口回调
   */
  public <T> OpenCmsClient editPassword(String memberId, String orgpass, String newpass,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with both passwords in the body, parsed under "editpw".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("orgpass", orgpass);
    params.put("newpass", newpass);
    return postData("member", "editpw", "editpw:1", params, classEntity, subscriber);
  }

  /**
   * 修改密码 modules editpw:2 返回模块为editpw
   *
   * @param orgpass 原密码
   * @param newpass 新密码
   * @param memberId 用户名
   * @param step 步骤
   * @param code 短信验证码
   * @param account 手机号码
   * @param check 校验码
   */
  public <T> OpenCmsClient checkChangePswCode(String orgpass, String newpass, String memberId,
      int step, String code, String account, String check, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Each optional field is added only when non-empty, while step, memberid, account, check and
    // device_id are always sent; the caller's device_id replaces the common one in the signed
    // copy.
    Params params = new Params();
    if (!StringUtils.isEmpty(orgpass)) {
      params.put("orgpass", orgpass);
    }
    if (!StringUtils.isEmpty(newpass)) {
      params.put("newpass", newpass);
    }
    params.put("memberid", memberId);
    params.put("step", step);
    if (!StringUtils.isEmpty(code)) {
      params.put("code", code);
    }
    params.put("account", account);
    params.put("check", check);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));

    return postData("member", "editpw", "editpw:2", params, classEntity, subscriber);
  }

  /**
   * 注销用户 modules destroy:2 返回模块为editpw
   *
   * @param password 密码
   * @param memberId 用户id
   * @param code 验证码
   * @param account 手机号码
   */
  public <T> OpenCmsClient checkDestroyCode(String password, String memberId, String code,
      String account, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with modules destroy:2, parsed under "editpw".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("code", code);
    params.put("account", account);
    params.put("password", password);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    return postData("member", "editpw", "destroy:2", params, classEntity, subscriber);
  }

  /**
   * 手机找回密码 modules newpw:2 返回模块为newpw
   *
   * @param mobile 手机号码
   * @param password 密码
   * @param code 短信验证码
   */
  public <T> OpenCmsClient memberNewpw(String mobile, String password, String code,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    Params params = new Params();
    params.put("mobile", mobile);
    params.put("password", password);
    params.put("code", code);
    // check is the MD5 of the concatenated MD5 hashes of code, mobile, password and the word
    // "cloud", in that order; changing the order or any input changes the value.
    String md5Str = MD5.md5(code) + MD5.md5(mobile) + MD5.md5(password) + MD5.md5("cloud");
    params.put("check", MD5.md5(md5Str));
    return postData("member", "newpw", "newpw:2", params, classEntity, subscriber);
  }

  /**
   * 找回密码 modules newpw:3 返回模块为newpw
   *
   * @param password 密码
   * @param mobile 手机号码
   * @param step 步骤
   * @param code 短信验证码
   * @param check 校验码
   */
  public <T> OpenCmsClient checkNewPswCode(String password, String mobile, int step, String code,
      String check, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Only non-empty password, mobile, code and check are sent; step and device_id are always
    // present.
    Params params = new Params();
    if (!StringUtils.isEmpty(password)) {
      params.put("password", password);
    }
    if (!StringUtils.isEmpty(mobile)) {
      params.put("mobile", mobile);
    }
    params.put("step", step);
    if (!StringUtils.isEmpty(code)) {
      params.put("code", code);
    }
    if (!StringUtils.isEmpty(check)) {
      params.put("check", check);
    }
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    return postData("member", "newpw", "newpw:3", params, classEntity, subscriber);
  }

  /*****
   * 获取审核未通过原因 返回模块为getmember
   *
   * @param memberId 用户名
   * @param reasonId 拒绝原因值
   */
  public <T> OpenCmsClient checkReject(String memberId, String reasonId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET with modules checkreject:1, parsed under "getmember".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("modules", "checkreject:1");
    params.put("reason_id", reasonId);
    return getData("member", "getmember", params, classEntity, subscriber);
  }

  /**
   * 绑定手机 modules bindmobile:1 返回模块为bindmobile
   *
   * @param memberId 用户id
   * @param mobile 要绑定手机号码
   * @param code 短信验证码
   */
  public <T> OpenCmsClient bindMobile(String memberId, String mobile, String code,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The phone number is sent under account.
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("account", mobile);
    params.put("code", code);
    return postData("member", "bindmobile", "bindmobile:1", params, classEntity, subscriber);
  }

  /**
   * 绑定邮箱 modules bindemail:1 返回模块为bindemail
   *
   * @param memberId 用户名
   * @param email 邮箱地址
   */
  public <T> OpenCmsClient bindEmail(String memberId, String email,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The email address is sent under account.
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("account", email);
    return postData("member", "bindemail", "bindemail:1", params, classEntity, subscriber);
  }

  /**
   * 绑定登录 modules bindlogin:1 返回模块为bindlogin
   *
   * @param form 来源
   * @param openId 第三方openid
   * @param account 手机号码
   * @param password 密码
   */
  public <T> OpenCmsClient bindLogin(String form, String openId, String account, String password,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The form argument is sent as platform.
    Params params = new Params();
    params.put("platform", form);
    params.put("openid", openId);
    params.put("account", account);
    params.put("password", password);
    return postData("member", "bindlogin", "bindlogin:1", params, classEntity, subscriber);
  }

  /**
   * 快捷绑定 modules bindquick:1 返回模块为bindquick
   *
   * @param form 来源
   * @param openId 第三方openid
   * @param memberId 用户名
   */
  public <T> OpenCmsClient bindQuick(String form, String openId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST linking the platform openid to an existing memberid, parsed under "bindquick".
    Params params = new Params();
    params.put("platform", form);
    params.put("openid", openId);
    params.put("memberid", memberId);
    return postData("member", "bindquick", "bindquick:1", params, classEntity, subscriber);
  }

  /**
   * 绑定注册 modules bindregist:1 返回模块为bindregist
   *
   * @param form 来源
   * @param openId 第三方openid
   * @param mobile 手机号码
   * @param password 密码
   * @param code 短信验证码
   */
  public <T> OpenCmsClient bindRegist(String form, String openId, String mobile, String password,
      String code, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST creating an account bound to the platform openid, parsed under "bindregist".
    Params params = new Params();
    params.put("platform", form);
    params.put("openid", openId);
    params.put("mobile", mobile);
    params.put("password", password);
    params.put("code", code);
    return postData("member", "bindregist", "bindregist:1", params, classEntity, subscriber);
  }

  /**
   * 绑定手机发送短信 modules bindsms:2 返回模块为bindsms
   *
   * @param memberId 用户名
   * @param mobile 手机号码
   * @param code 图形验证码
   */
  public <T> OpenCmsClient bindSms(String memberId, String mobile, String code,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The code argument is sent as captcha, and only when non-empty.
    Params params = new Params();
    params.put("memberid", memberId);
    if (!TextUtils.isEmpty(code)) {
      params.put("captcha", code);
    }
    params.put("account", mobile);
    return postData("member", "bindsms", "bindsms:2", params, classEntity, subscriber);
  }

  /**
   * 第三方登录 modules sociallogin:1
   */
  public <T> OpenCmsClient socialLogin(String platform, String nickname, String openId,
      String accessToken, String gender, String figureUrl, String address, String refreshToken,
      String expiresIn, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // refresh_token is sent as "" when null; the other fields go in as given.
    Params params = new Params();
    params.put("platform", platform);
    params.put("nickname", nickname);
    params.put("openid", openId);
    params.put("access_token", accessToken);
    params.put("gender", gender);
    params.put("figureurl", figureUrl);
    params.put("address", address);
    params.put("refresh_token", refreshToken == null ? "" : refreshToken);
    params.put("expires_in", expiresIn);
    return postData("member", "sociallogin", "sociallogin:1", params, classEntity, subscriber);
  }

  /*****
   * 获取mycollections modules mycollection:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient myCollections(String memberId, int page, int size,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // memberid only when non-empty; page and pagesize are always sent.
    Params params = new Params();
    params.put("modules", "mycollection:1");
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    params.put("page", page);
    params.put("pagesize", size);
    return getData("member", "mycollection", params, classEntity, subscriber);
  }

  /**
   * 查看该稿件是否被收藏 返回模块为collected
   *
   * @param memberId 用户id
   * @param siteId 分享站点id
   * @param appId 应用id
   * @param contentId 收藏的新闻id
   * @param url 收藏新闻的链接
   */
  public <T> OpenCmsClient isCollected(String memberId, String siteId, int appId,
      String contentId, String url, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // memberid, sharesiteid and url are added only when non-empty; appid is sent as a string, e.g.
    // 3 becomes "3".
    Params params = new Params();
    params.put("modules", "collected:1");
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    if (!StringUtils.isEmpty(siteId)) {
      params.put("sharesiteid", siteId);
    }
    if (!StringUtils.isEmpty(url)) {
      params.put("url", url);
    }

    params.put("appid", appId + "");
    params.put("contentid", contentId);

    return getData("member", "collected", params, classEntity, subscriber);
  }

  /*****
   * 添加我的收藏 modules collection:1
   *
   * @param collections json格式的String类型
   * @param memberId 用户id
   */
  public OpenCmsClient addCollectData(String collections, String memberId,
      final Subscriber subscriber) {
    // POST with the collections JSON string in the body, parsed as String under "collection".
    Params params = new Params();
    params.put("modules", "collection:1");
    params.put("collections", collections);
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }

    return postData("member", "collection", "collection:1", params, String.class, subscriber);
  }

  /**
   * 取消单个收藏 modules: cancelcollection:1
   *
   * @param memberId 用户id
   * @param siteId 分享站点id
   * @param appId 应用id
   * @param contentId 收藏的新闻id
   * @param url 收藏新闻的链接
   */
  public OpenCmsClient cancelCollected(String memberId, String siteId, int appId,
      String contentId, String url, final Subscriber subscriber) {
    // Same optional fields as isCollected, sent as a signed GET and parsed as String.
    Params params = new Params();
    params.put("modules", "cancelcollection:1");
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    if (!StringUtils.isEmpty(siteId)) {
      params.put("sharesiteid", siteId);
    }
    if (!StringUtils.isEmpty(url)) {
      params.put("url", url);
    }

    params.put("appid", appId + "");
    params.put("contentid", contentId);

    return getData("member", "cancelcollection", params, String.class, subscriber);
  }

  /**
   * 获取JCH首页头部轮播图 modules slide:1 返回ctmedia
   */
  public <T> OpenCmsClient requestJchSlide(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "slide".
    Params params = new Params();
    params.put("modules", "slide:1");
    return getData("ctmedia", "slide", params, classEntity, subscriber);
  }

  /**
   * 获取ctmedia首页内容 modules common:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAHomePage(String memberId, int page, int pagesize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // page and pagesize are sent as strings; memberid is always put.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);

    return getData("ctmedia", "common", params, classEntity, subscriber);
  }

  /**
   * 个人首页 modules account:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAPersonalPage(String memberId, int page, int pagesize,
      String accountid, String categoryid, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // categoryid is added only when not null.
    Params params = new Params();
    params.put("modules", "account:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("accountid", accountid);
    params.put("memberid", memberId);
    if (categoryid != null) {
      params.put("categoryid", categoryid);
    }

    return getData("ctmedia", "account", params, classEntity, subscriber);
  }

  /**
   * 服务号订阅列表 modules mysubscribe:1 返回ctmedia
   *
   * @param memberId 用户id
   * @param page 页
   * @param pagesize 分页
   * @param keyword 内容
   */
  public <T> OpenCmsClient requestOAMySubscribe(String memberId, int page, int pagesize,
      String keyword, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // keyword is added only when not null, so an empty string is still sent.
    Params params = new Params();
    params.put("modules", "mysubscribe:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);
    if (keyword != null) {
      params.put("keyword", keyword);
    }

    return getData("ctmedia", "mysubscribe", params, classEntity, subscriber);
  }

  /**
   * 服务号 区域列表 modules:arealist:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAAreaList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "arealist".
    Params params = new Params();
    params.put("modules", "arealist:1");
    return getData("ctmedia", "arealist", params, classEntity, subscriber);
  }

  /**
   * 服务号 推荐列表
   *
   * @param memberId 用户id
   * @param page 页
   * @param pagesize 分页
   * @param areaid 地区id
   * @param isrecommend 是否推荐
   * @param keyword 内容
   * @param classEntity 实体类
   */
  public <T> OpenCmsClient requestOASubscribeList(String memberId, int page, int pagesize,
      String areaid, String isrecommend, String keyword, String city,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // areaid is always put.
    Params params = new Params();
    params.put("modules", "subscribelist:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);
    params.put("areaid", areaid);
    // isrecommend "1" is always sent; otherwise an empty areaid switches to order_type "1" with no
    // isrecommend, and a non-empty areaid sends isrecommend as given. E.g. "0" with areaid ""
    // sends order_type=1, "0" with areaid "12" sends isrecommend=0.
    if ("1".equals(isrecommend)) {
      params.put("isrecommend", isrecommend);
    } else if (TextUtils.isEmpty(areaid)) {
      params.put("order_type", "1");
    } else {
      params.put("isrecommend", isrecommend);
    }
    if (keyword != null) {
      params.put("keyword", keyword);
    }
    params.put("city", city);
    return getData("ctmedia", "subscribelist", params, classEntity, subscriber);
  }

  /**
   * 服务号 同城资讯
   *
   * @param memberId 用户id
   * @param page 页
   * @param pagesize 分页
   * @param isrecommend 是否推荐
   * @param areaid 地区id
   * @param city 城市
   * @param classEntity 实体类
   */
  public <T> OpenCmsClient requestSameCityList(String memberId, int page, int pagesize,
      String isrecommend, String areaid, String city, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Same endpoint and module as requestOASubscribeList, but always sends isrecommend and city
    // and ignores areaid.
    Params params = new Params();
    params.put("modules", "subscribelist:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);
    params.put("isrecommend", isrecommend);
    params.put("city", city);
    return getData("ctmedia", "subscribelist", params, classEntity, subscriber);
  }

  /**
   * 获取ctmedia详情内容 modules detail:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAArticleDetail(String memberId, String contentId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "detail".
    Params params = new Params();
    params.put("modules", "detail:1");
    params.put("contentid", contentId);
    params.put("memberid", memberId);

    return getData("ctmedia", "detail", params, classEntity, subscriber);
  }

  /**
   * 订阅 ctmedia modules subscribe:1 返回ctmedia
   */
  public <T> OpenCmsClient subscribeOA(String memberId, String accountid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "subscribe".
    Params params = new Params();
    params.put("modules", "subscribe:1");
    params.put("memberid", memberId);
    params.put("accountid", accountid);

    return getData("ctmedia", "subscribe", params, classEntity, subscriber);
  }

  /**
   * 取消订阅 ctmedia modules unsubscribe:1 返回ctmedia
   */
  public <T> OpenCmsClient unsubscribeOA(String memberId, String accountid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "unsubscribe".
    Params params = new Params();
    params.put("modules", "unsubscribe:1");
    params.put("memberid", memberId);
    params.put("accountid", accountid);

    return getData("ctmedia", "unsubscribe", params, classEntity, subscriber);
  }

  /**
   * 对服务号文章点赞
   *
   * @param contentid 文章id
   */
  public <T> OpenCmsClient praiseOA(String contentid, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET with only the content id besides the common fields.
    Params params = new Params();
    params.put("modules", "praise:1");
    params.put("contentid", contentid);

    return getData("ctmedia", "praise", params, classEntity, subscriber);
  }

  /**
   * 分享 ctmedia modules share:1 返回ctmedia
   */
  public <T> OpenCmsClient shareOA(String memberId, String contentid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "share".
    Params params = new Params();
    params.put("modules", "share:1");
    params.put("memberid", memberId);
    params.put("contentid", contentid);

    return getData("ctmedia", "share", params, classEntity, subscriber);
  }

  /**
   * 服务号 问答列表 modules faq:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAFaqList(String accountid, String memberId, String userId,
      int flag, int page, int pagesize, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // accountid, memberid and userid are each added only when not null; flag, page and pagesize
    // are sent as strings.
    Params params = new Params();
    params.put("modules", "faq:1");
    if (accountid != null) {
      params.put("accountid", accountid);
    }
    if (memberId != null) {
      params.put("memberid", memberId);
    }
    if (userId != null) {
      params.put("userid", userId);
    }
    params.put("flag", flag + "");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");

    return getData("ctmedia", "faq", params, classEntity, subscriber);
  }

  /**
   * 服务号 提问和回复 modules faqpost:1 返回ctmedia
   */
  public <T> OpenCmsClient postOAFaq(String memberId, String accountid, String question,
      String thumbs, String parentid, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // thumbs and parentid are added only when not null; this goes as a signed GET rather than
    // postData.
    Params params = new Params();
    params.put("modules", "faqpost:1");
    params.put("memberid", memberId);
    params.put("accountid", accountid);
    params.put("question", question);
    if (thumbs != null) {
      params.put("thumbs", thumbs);
    }
    if (parentid != null) {
      params.put("parentid", parentid);
    }

    return getData("ctmedia", "faqpost", params, classEntity, subscriber);
  }

  /**
   * 服务号 删除提问和回复 modules faqdel:1 返回ctmedia
   */
  public <T> OpenCmsClient deleteOAFaq(String memberId, String faqId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "faqdel".
    Params params = new Params();
    params.put("modules", "faqdel:1");
    params.put("memberid", memberId);
    params.put("faqid", faqId);
    return getData("ctmedia", "faqdel", params, classEntity, subscriber);
  }

  /**
   * 服务号 单个问答详情 modules faqdetail:1 返回ctmedia
   */
  public <T> OpenCmsClient requestOAFaqDetail(String faqId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "ctmedia" parsed under "faqdetail".
    Params params = new Params();
    params.put("modules", "faqdetail:1");
    params.put("faqid", faqId);
    return getData("ctmedia", "faqdetail", params, classEntity, subscriber);
  }

  /**
   * 稿件排行榜 modules hot:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient postRank(String memberId, String hotId, String cycId,
      String accountId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with the ids in the body and modules hot:1 in the query.
    Params params = new Params();
    params.put("hotid", hotId);
    params.put("cycid", cycId);
    params.put("accountid", accountId);
    params.put("memberid", memberId);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));

    return postData("ctmedia", "hot", "hot:1", params, classEntity, subscriber);
  }

  /**
   * 服务号 排行榜榜单 GET方法 modules hotlist:1
   */
  public <T> OpenCmsClient requestAllHotlist(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // memberid is sent without is_index, unlike requestHotlist.
    Params params = new Params();
    params.put("modules", "hotlist:1");
    params.put("memberid", memberId);

    return getData("ctmedia", "hotlist", params, classEntity, subscriber);
  }

  /**
   * 服务号 首页 排行榜榜单 GET方法 modules hotlist:1
   */
  public <T> OpenCmsClient requestHotlist(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // is_index "1" marks the home-page variant of the same module.
    Params params = new Params();
    params.put("modules", "hotlist:1");
    params.put("is_index", "1");

    return getData("ctmedia", "hotlist", params, classEntity, subscriber);
  }

  /**
   * 服务号 排行榜 上传分享记录 modules hot:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient postShare(String memberId, String hotId, String cycId,
      String accountId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Same POST as postRank plus is_share "1".
    Params params = new Params();
    params.put("is_share", "1");
    params.put("hotid", hotId);
    params.put("cycid", cycId);
    params.put("accountid", accountId);
    params.put("memberid", memberId);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));

    return postData("ctmedia", "hot", "hot:1", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体首页内容 modules common:2 返回govmedia
   */
  public <T> OpenCmsClient requestPOAHomePage(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:2");
    params.put("memberid", memberId);

    return getData("govmedia", "common", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体详情内容 modules detail:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOAArticleDetail(String memberId, String contentId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "detail".
    Params params = new Params();
    params.put("modules", "detail:1");
    params.put("contentid", contentId);
    params.put("memberid", memberId);

    return getData("govmedia", "detail", params, classEntity, subscriber);
  }

  /**
   * 政务媒体个人首页 modules account:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOAPersonalPage(String memberId, int page, int pagesize,
      String accountid, String categoryid, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // categoryid is always put here, unlike requestOAPersonalPage.
    Params params = new Params();
    params.put("modules", "account:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("accountid", accountid);
    params.put("memberid", memberId);
    params.put("categoryid", categoryid);

    return getData("govmedia", "account", params, classEntity, subscriber);
  }

  /**
   * 政务媒体详情 account:2 返回govmedia
   */
  public <T> OpenCmsClient requestPOAAccountDetail(String memberId, String accountid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Uses account:2 under the same "account" function name as the personal page.
    Params params = new Params();
    params.put("modules", "account:2");
    params.put("accountid", accountid);
    params.put("memberid", memberId);

    return getData("govmedia", "account", params, classEntity, subscriber);
  }

  /**
   * 政务媒体推荐和订阅列表 modules subscribelist:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOASubscribeList(String memberId, int page, int pagesize,
      String areaid, String isrecommend, String keyword, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // areaid and isrecommend are always sent; keyword only when not null.
    Params params = new Params();
    params.put("modules", "subscribelist:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);
    params.put("areaid", areaid);
    params.put("isrecommend", isrecommend);
    if (keyword != null) {
      params.put("keyword", keyword);
    }

    return getData("govmedia", "subscribelist", params, classEntity, subscriber);
  }

  /**
   * 政务媒体订阅列表 modules mysubscribe:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOAMySubscribe(String memberId, int page, int pagesize,
      String keyword, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // keyword only when not null.
    Params params = new Params();
    params.put("modules", "mysubscribe:1");
    params.put("page", page + "");
    params.put("pagesize", pagesize + "");
    params.put("memberid", memberId);
    if (keyword != null) {
      params.put("keyword", keyword);
    }
    return getData("govmedia", "mysubscribe", params, classEntity, subscriber);
  }

  /**
   * 政务媒体 订阅 modules subscribe:1 返回govmedia
   */
  public <T> OpenCmsClient subscribePOA(String memberId, String accountid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "subscribe".
    Params params = new Params();
    params.put("modules", "subscribe:1");
    params.put("memberid", memberId);
    params.put("accountid", accountid);

    return getData("govmedia", "subscribe", params, classEntity, subscriber);
  }

  /**
   * 三条新闻推荐 modules datalist:1 返回related
   */
  public <T> OpenCmsClient requestRecommendNews(String contentId, int appId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // appid is sent as a string.
    Params params = new Params();
    params.put("modules", "datalist:1");
    params.put("contentid", contentId);
    params.put("appid", appId + "");

    return getData("related", "datalist", params, classEntity, subscriber);
  }

  /**
   * 取消订阅 modules unsubscribe:1 返回govmedia
   */
  public <T> OpenCmsClient unSubscribePOA(String memberId, String accountid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "unsubscribe".
    Params params = new Params();
    params.put("modules", "unsubscribe:1");
    params.put("memberid", memberId);
    params.put("accountid", accountid);

    return getData("govmedia", "unsubscribe", params, classEntity, subscriber);
  }

  /**
   * 政务媒体服务导航 modules servicelist:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOAService(int typeId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "servicelist".
    Params params = new Params();
    params.put("modules", "servicelist:1");
    params.put("type_id", typeId);

    return getData("govmedia", "servicelist", params, classEntity, subscriber);
  }

  /**
   * 政务媒体服务查询 modules servicesearch:1 返回govmedia
   */
  public <T> OpenCmsClient searchPOAService(String keyword, int page, int pagesize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // page and pagesize are put as ints rather than strings.
    Params params = new Params();
    params.put("modules", "servicesearch:1");
    params.put("keyword", keyword);
    params.put("pagesize", pagesize);
    params.put("page", page);

    return getData("govmedia", "servicesearch", params, classEntity, subscriber);
  }

  /**
   * 政务媒体服务号投稿列表 modules contentlist:1 返回govmedia
   */
  public <T> OpenCmsClient requestPOAInfoList(String memberId, int contentType,
      String accountid, int page, int pagesize, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "contentlist".
    Params params = new Params();
    params.put("modules", "contentlist:1");

    params.put("memberid", memberId);
    params.put("content_type", contentType);
    params.put("accountid", accountid);
    params.put("page", page);
    params.put("pagesize", pagesize);

    return getData("govmedia", "contentlist", params, classEntity, subscriber);
  }

  /**
   * 政务媒体评分 modules evaluation:1
   */
  public <T> OpenCmsClient submitPOAScore(String accountId, String memberId, int score,
      final Subscriber subscriber) {
    // The result is parsed as String under "evaluation".
    Params params = new Params();
    params.put("modules", "evaluation:1");
    params.put("accountid", accountId);
    params.put("memberid", memberId);
    params.put("score", score);
    return getData("govmedia", "evaluation", params, String.class, subscriber);
  }

  /**
   * 政务媒体建议 modules suggestion:1
   */
  public <T> OpenCmsClient submitPOASuggestion(String accountId, String memberId,
      String message, final Subscriber subscriber) {
    // The result is parsed as String under "suggestion".
    Params params = new Params();
    params.put("modules", "suggestion:1");
    params.put("accountid", accountId);
    params.put("memberid", memberId);
    params.put("message", message);
    return getData("govmedia", "suggestion", params, String.class, subscriber);
  }

  /**
   * 意见反馈 modules common:2
   *
   * @param email 邮箱
   * @param content 内容
   * @param mobileNumber 手机号
   * @param type 反馈类型
   * @param memberId 用户id
   * @param image 图片
   */
  public OpenCmsClient requestFeedback(String email, String content,
      String mobileNumber, int type, String memberId, String image,
      final Subscriber subscriber) {
    // Full feedback form, modules common:2, with device details and app_version; the caller's
    // app_version is overwritten by createParams with the same value when signing.
    Params params = new Params();

    params.put("modules", "common:2");
    params.put("email", email);
    params.put("content", content);
    params.put("mobile", mobileNumber);
    params.put("feedback_type", type);
    params.put("memberid", memberId);
    params.put("images", image);
    String DEVICE_MODEL = Build.MODEL;
    params.put("device_model", DEVICE_MODEL);
    params.put("device_version", "Android" + DEVICE_MODEL);
    params.put("system_version", Build.VERSION.RELEASE);
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));

    return getData("feedback", "common", params, String.class, subscriber);
  }

  /**
   * 意见反馈 modules common:1
   *
   * @param email 邮箱
   * @param content 内容
   */
  public OpenCmsClient requestFeedback(String email, String content,
      final Subscriber subscriber) {
    // Short form with modules common:1 and device details but no member or type.
    Params params = new Params();

    params.put("modules", "common:1");
    params.put("email", email);
    params.put("content", content);
    String DEVICE_MODEL = Build.MODEL;
    params.put("device_model", DEVICE_MODEL);
    params.put("device_version", "Android" + DEVICE_MODEL);
    params.put("system_version", Build.VERSION.RELEASE);

    return getData("feedback", "common", params, String.class, subscriber);
  }

  /**
   * 反馈问题类型 modules type:1
   */
  public <T> OpenCmsClient requestFeedbackProblemType(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "feedback" parsed under "type".
    Params params = new Params();
    params.put("modules", "type:1");
    String DEVICE_MODEL = Build.MODEL;
    params.put("device_model", DEVICE_MODEL);
    params.put("device_version", "Android" + DEVICE_MODEL);
    params.put("system_version", Build.VERSION.RELEASE);
    return getData("feedback", "type", params, classEntity, subscriber);
  }

  /**
   * 我的反馈 modules get:1
   */
  public <T> OpenCmsClient requestMyFeedback(String memberId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "feedback" parsed under "get".
    Params params = new Params();
    params.put("modules", "get:1");
    String DEVICE_MODEL = Build.MODEL;
    params.put("device_model", DEVICE_MODEL);
    params.put("memberid", memberId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("device_version", "Android" + DEVICE_MODEL);
    params.put("system_version", Build.VERSION.RELEASE);
    return getData("feedback", "get", params, classEntity, subscriber);
  }

  /**
   * 对政务媒体文章点赞
   *
   * @param contentId 文章id
   */
  public <T> OpenCmsClient praisePOA(String contentId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "praise".
    Params params = new Params();

    params.put("modules", "praise:1");
    params.put("contentid", contentId);

    return getData("govmedia", "praise", params, classEntity, subscriber);
  }

  /**
   * 分享政务文章
   *
   * @param memberID 用户id
   * @param contentId 文章id
   */
  public <T> OpenCmsClient sharePOA(String memberID, String contentId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "share".
    Params params = new Params();

    params.put("modules", "share:1");
    params.put("memberid", memberID);
    params.put("contentid", contentId);

    return getData("govmedia", "share", params, classEntity, subscriber);
  }

  /**
   * 获取播放器广告设置 GET方法 modules setting:1
   */
  public <T> OpenCmsClient requestAd(final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "player" parsed under "setting".
    Params params = new Params();
    params.put("modules", "setting:1");

    return getData("player", "setting", params, classEntity, subscriber);
  }

  /**
   * 获取某个栏目的内容广告 modules menu:1
   */
  public <T> OpenCmsClient requestMenuAd(String menuId, String areaName,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // areas is sent here but dropped from the cache key, so menus fetched for different areas
    // share one entry.
    Params params = new Params();
    params.put("modules", "menu:1");
    params.put("menuid", menuId);
    params.put("areas", areaName);
    return getData("poster", "menu", params, classEntity, subscriber);
  }

  /**
   * 新闻详情页广告 modules page:1
   */
  public <T> OpenCmsClient requestADNews(String contentId, int appId, String areas,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // appid becomes a string, e.g. 1 gives "1"; areas only when non-empty.
    Params params = new Params();
    params.put("modules", "page:1");
    params.put("contentid", contentId);
    params.put("appid", "" + appId);
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getData("poster", "page", params, classEntity, subscriber);
  }

  /**
   * 广告点击接口 modules common:1
   *
   * @param posterid 广告位id
   * @param stat_type 统计类型
   */
  public <T> OpenCmsClient adClickStatistics(int posterid, String stat_type,
      final Class<T> classEntity) {
    // Fire-and-forget: the empty subscriber discards the result and any error, while a success is
    // still stored in the cache.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("posterid", posterid + "");
    params.put("stat_type", stat_type);
    return getData("poster", "common", params, classEntity, new Subscriber<T>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(T o) {

      }
    });
  }

  /**
   * 获取隐私协议同意状态 modules agreement:1
   */
  public <T> OpenCmsClient getIsAgreePrivacy(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "member" parsed under "agreement".
    Params params = new Params();
    params.put("modules", "agreement:1");
    return getData("member", "agreement", params, classEntity, subscriber);
  }

  /**
   * 同意隐私协议
   *
   * @param agreement_version 协议版本
   * @param classEntity 接收返回参数模型
   * @param subscriber 返回状态
   */
  public <T> OpenCmsClient agreeAgreePrivacy(String agreement_version,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Sends the accepted version with agreeagreement:1, parsed under "agreement".
    Params params = new Params();
    params.put("agreement_version", agreement_version);
    params.put("modules", "agreeagreement:1");
    return getData("member", "agreement", params, classEntity, subscriber);
  }

  /**
   * 获取手机验证码 modules captcha:2
   *
   * @param mobile 手机号
   * @param captcha 图形验证码
   */
  public <T> OpenCmsClient requestMemberCaptcha(String mobile, String captcha,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // captcha only when non-empty.
    Params params = new Params();
    params.put("mobile", mobile);
    if (!TextUtils.isEmpty(captcha)) {
      params.put("captcha", captcha);
    }
    params.put("modules", "captcha:2");
    return getData("member", "captcha", params, classEntity, subscriber);
  }

  /**
   * 验证手机号 modules verifymobile:1
   *
   * @param mobile 手机号码
   * @param captcha 验证码
   * @param classEntity 所需返回类名
   * @param subscriber 返回结果
   */
  public <T> OpenCmsClient requestVerifyMobile(String mobile, String captcha,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // captcha only when non-empty; device_id is always put by the caller.
    Params params = new Params();
    params.put("mobile", mobile);
    if (!TextUtils.isEmpty(captcha)) {
      params.put("captcha", captcha);
    }
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("modules", "verifymobile:1");
    return getData("member", "verifymobile", params, classEntity, subscriber);
  }

  /**
   * 校验图形验证码 modules checkcaptcha:1
   */
  public OpenCmsClient confirmPictureVerificationCode(String mobile, String captcha,
      final Subscriber subscriber) {
    // The result is parsed as String under "checkcaptcha".
    Params params = new Params();
    params.put("modules", "checkcaptcha:1");
    params.put("mobile", mobile);
    params.put("captcha", captcha);
    return getData("member", "checkcaptcha", params, String.class, subscriber);
  }

  /**
   * 统计接口
   *
   * @param contentid 内容id
   * @param appId 应用id
   * @param action 操作类型值
   */
  public void requestTj(final String contentid, final int appId, String action) {
    // Unsigned statistics ping to the configured tjUrl; contentid + "" turns a null id into the
    // text "null".
    final Params params = new Params();
    params.put("sid", ctMediaCloudConfig.siteId);
    params.put("aid", appId);
    params.put("cid", contentid + "");
    params.put("action", action);
    params.put("type", "app");
    tjUrlData(ctMediaCloudConfig.tjUrl, params);
  }

  /** 启动统计 */
  public void requestStartTJ(String url) {
    // No params: tjUrlData creates an empty map and requests url as given.
    tjUrlData(url, null);
  }

  /**
   * 启动统计 modules start:1
   */
  public <T> OpenCmsClient requestAppStartTj(String statType, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "stat" parsed under "start".
    Params params = new Params();
    params.put("modules", "start:1");
    String model = Build.MODEL;
    params.put("device_model", model);
    params.put("device_version", "Android" + model);
    params.put("system_version", Build.VERSION.RELEASE);
    params.put("app_version", AppUtil.getAppCodeName(ctMediaCloudConfig.mContext));
    params.put("stat_type", statType);
    return getData("stat", "start", params, classEntity, subscriber);
  }

  /**
   * 安装统计 modules installation:1
   */
  public <T> OpenCmsClient appInstallation(String province, String city, String county,
      String longitude, String latitude, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Each empty or null location field is sent as "".
    Params params = new Params();
    params.put("modules", "installation:1");
    params.put("province", StringUtils.isEmpty(province) ? "" : province);
    params.put("city", StringUtils.isEmpty(city) ? "" : city);
    params.put("county", StringUtils.isEmpty(county) ? "" : county);
    params.put("longitude", StringUtils.isEmpty(longitude) ? "" : longitude);
    params.put("latitude", StringUtils.isEmpty(latitude) ? "" : latitude);
    return getData("stat", "installation", params, classEntity, subscriber);
  }

  /**
   * 个人首页 modules common:2，type为5时为common:4
   */
  public <T> OpenCmsClient requestPersonalData(int type, String menuId, String areaName,
      String memberid, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // type 5 selects common:4, any other type common:2.
    Params params = new Params();
    if (type == 5) {
      params.put("modules", "common:4");
    } else {
      params.put("modules", "common:2");
    }
    params.put("menuid", menuId);
    // thumbrate carries the image scale from DeviceUtils as a string.
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    params.put("areas", areaName);
    params.put("memberid", memberid);
    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 个性化栏目数据 modules common:2，type为5时为common:4
   */
  public <T> OpenCmsClient requestIndividuationData(int type, String menuId, String memberId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Same module choice as requestPersonalData; areas only when non-empty.
    Params params = new Params();
    if (type == 5) {
      params.put("modules", "common:4");
    } else {
      params.put("modules", "common:2");
    }
    params.put("memberid", memberId);
    params.put("menuid", menuId);
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 更多服务 modules service:1
   */
  public <T> OpenCmsClient requestIndividuationMoreService(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    Params params = new Params();
    // Signed GET with a fixed menuid of "33", parsed under "service".
    params.put("modules", "service:1");
    params.put("menuid", "33");
    return getData("menudata", "service", params, classEntity, subscriber);
  }

  /**
   * Parsed as String under "support"; uses support:1 without a member.
   */
  public OpenCmsClient requestCommentSupport(long commentId, final Subscriber subscriber) {
    Params params = new Params();
    params.put("modules", "support:1");
    params.put("comment_id", commentId + "");
    return getData("comment", "support", params, String.class, subscriber);
  }

  /**
   * support:2 variant that adds member_id, which createParams removes from the map like every
   * member id key.
   */
  public OpenCmsClient requestCommentSupport(long commentId,
      String memberid,
      final Subscriber subscriber) {
    Params params = new Params();
    params.put("modules", "support:2");
    params.put("member_id", memberid);
    params.put("comment_id", commentId + "");
    return getData("comment", "support", params, String.class, subscriber);
  }

  /**
   * Parsed as String under "report".
   */
  public OpenCmsClient requestCommentReport(String userId, long commentId,
      final Subscriber subscriber) {
    Params params = new Params();
    params.put("modules", "report:1");
    params.put("comment_id", commentId + "");
    params.put("user_id", userId);
    return getData("comment", "report", params, String.class, subscriber);
  }

  /**
   * The member id is sent as user_id, which createParams does not remove.
   */
  public OpenCmsClient requestDeleteComment(String memberId, String commentId,
      final Subscriber subscriber) {
    Params params = new Params();
    params.put("modules", "delete:1");
    params.put("comment_id", commentId);
    params.put("user_id", memberId);
    return getData("comment", "delete", params, String.class, subscriber);
  }

  /**
   * 我的评论
   *
   * @param memberId 用户id
   * @param page 页码
   * @param size 条目
   */
  public <T> OpenCmsClient requestMyComments(String memberId, int page, int size,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Uses the page_size spelling and member_id.
    Params params = new Params();
    params.put("page_size", size);
    params.put("page", page);
    params.put("member_id", memberId);
    params.put("modules", "mycomment:2");
    return getData("comment", "mycomment", params, classEntity, subscriber);
  }

  /**
   * 专题评论列表 modules common:1
   */
  public <T> OpenCmsClient requestTopicComments(String contentId, int page, int pageSize,
      int appId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "comment" parsed under "common".
    Params params = new Params();
    params.put("contentid", contentId);
    params.put("pagesize", pageSize);
    params.put("page", page);
    params.put("appid", appId);
    params.put("modules", "common:1");
    return getData("comment", "common", params, classEntity, subscriber);
  }

  /**
   * 发表评论 modules reply:1
   */
  public <T> OpenCmsClient sendComment(String contentId, int appId, long replyId,
      String memberId, String content, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // reply_id is sent as a string, e.g. 0 gives "0".
    Params params = new Params();
    params.put("content_id", contentId);
    params.put("reply_id", "" + replyId);
    params.put("appid", appId);
    params.put("member_id", memberId);
    params.put("content", content);
    params.put("modules", "reply:1");
    return getData("comment", "reply", params, classEntity, subscriber);
  }

  /**
   * 直播点赞
   *
   * @param objId 点赞对象id
   * @param memberid 用户id
   * @param type 操作类型
   */
  public <T> OpenCmsClient zanLive(String objId, String idMember, String memberid,
      String type, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live POST on mobile/live/like with the device id in the body.
    Params params = new Params();
    params.put("obj_id", objId);
    params.put("member_id", memberid);
    params.put("operate", type);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    return postLiveData("mobile/live/like", params, classEntity, subscriber);
  }

  /** 直播上传日志 */
  public <T> OpenCmsClient postLiveLog(String liveid, String sharesiteid, long length,
      final Class<T> classEntity) {
    // Fire-and-forget live POST: a null subscriber is passed and the postLiveData wrapper checks
    // for it.
    Params params = new Params();
    params.put("live_id", liveid);
    params.put("view_length", length);
    params.put("sharesiteid", sharesiteid);
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    params.put("ip", NetworkUtil.getLocalIP());
    return postLiveData("mobile/log/set", params, classEntity, null);
  }

  /** 直播分享通知 */
  public OpenCmsClient shareLive(String liveId) {
    // Fire-and-forget share notice on the live service, parsed as String with no subscriber.
    Params params = new Params();
    params.put("live_id", liveId);
    params.put("notify_type", "share");
    params.put("device_id", DeviceUtils.getDeviceId(ctMediaCloudConfig.mContext));
    return postLiveData("mobile/notify", params, String.class, null);
  }

  /**
   * 直播分享 modules share:3
   *
   * @param contentId 直播id
   * @param postId 发言id
   * @param shareSiteId 分享站点id
   */
  public <T> OpenCmsClient liveShare(String contentId, String postId, String shareSiteId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // sharesiteid only when non-empty.
    Params params = new Params();
    params.put("contentid", contentId);
    params.put("postid", postId);
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("modules", "share:3");
    return getData("live", "share", params, classEntity, subscriber);
  }

  /**
   * 直播点赞 modules digg:3（发言）/ digg:4（评论）
   *
   * @param shareSiteId 分享站点id
   * @param contentId 内容id
   * @param liveId 直播id
   * @param memberId 用户id
   * @param targetId 发言或评论id
   * @param isPost 是否为发言
   */
  public <T> OpenCmsClient liveDigg(String shareSiteId, String contentId, int liveId,
      String memberId, String targetId, boolean isPost, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // isPost selects postid with digg:3, otherwise commentid with digg:4.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("liveid", liveId + "");
    params.put("memberid", memberId);
    if (isPost) {
      params.put("postid", targetId);
      params.put("modules", "digg:3");
    } else {
      params.put("commentid", targetId);
      params.put("modules", "digg:4");
    }

    return getData("live", "digg", params, classEntity, subscriber);
  }

  /**
   * 获取直播间发言
   *
   * @param liveId 直播id
   * @param lastId 最后一条id
   * @param backward 方向
   * @param shareSiteId 分享站点id
   */
  public <T> OpenCmsClient requestLiveRoomContent(int liveId, int lastId, int backward,
      String shareSiteId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // isComment false selects the room's posts.
    return requestLiveContent(liveId, lastId, backward, shareSiteId, false, classEntity,
        subscriber);
  }

  /**
   * 获取直播间评论
   *
   * @param liveId 直播id
   * @param lastId 最后一条id
   * @param backward 方向
   * @param shareSiteId 分享站点id
   */
  public <T> OpenCmsClient requestLiveChatContent(int liveId, int lastId, int backward,
      String shareSiteId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // isComment true selects the chat comments.
    return requestLiveContent(liveId, lastId, backward, shareSiteId, true, classEntity,
        subscriber);
  }

  /**
   * 获取直播内容
   *
   * @param liveId 直播id
   * @param lastId 最后一条id
   * @param backward 方向
   * @param shareSiteId 分享站点id
   * @param isComment 为真获取评论，否则获取发言
   */
  public <T> OpenCmsClient requestLiveContent(int liveId, int lastId, int backward,
      String shareSiteId, boolean isComment, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // isComment picks both the module (comment:2 or post:3) and the matching function name.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    if (isComment) {
      params.put("modules", "comment:2");
    } else {
      params.put("modules", "post:3");
    }
    params.put("liveid", liveId + "");
    params.put("lastid", lastId + "");
    params.put("backward", backward + "");
    return getData("live", isComment ? "comment" : "post", params, classEntity, subscriber);
  }

  /**
   * 获取直播详情 modules common:3
   */
  public <T> OpenCmsClient requestLiveVideoDetail(String contentid, String shareSiteId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // sharesiteid only when non-empty.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("modules", "common:3");
    params.put("contentid", contentid);
    return getData("live", "common", params, classEntity, subscriber);
  }

  /**
   * 直播相关新闻 modules related:1
   */
  public <T> OpenCmsClient requestLiveRelatedContent(int liveid, String shareSiteId, int page,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // page is added only when positive, so 0 asks for the server's default page.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("modules", "related:1");
    params.put("liveid", liveid + "");
    if (page > 0) {
      params.put("page", page + "");
    }
    return getData("live", "related", params, classEntity, subscriber);
  }

  /**
   * 直播评论
   */
  public <T> OpenCmsClient addLiveComment(String liveid, String memberId, String replyId,
      String shareSiteId, String content, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live POST on mobile/comment/add with all fields in the body.
    Params params = new Params();
    params.put("live_id", liveid);
    params.put("member_id", memberId);
    params.put("reply_id", replyId);
    params.put("content", content);
    params.put("sharesiteid", shareSiteId);
    return postLiveData("mobile/comment/add", params, classEntity, subscriber);
  }

  /**
   * 直播发表评论 modules publish:2
   *
   * @param shareid 分享站点id
   * @param liveId 直播id
   * @param memberID 用户id
   * @param content 发送评论内容
   * @param type 回复类型
   * @param replyId 回复id
   * @param classEntity 回传类型模型
   */
  public <T> OpenCmsClient liveCommentPublish(String shareid, int liveId, String memberID,
      String content, String type, int replyId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // rtype is added when not null and rid only when replyId is not -1.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareid)) {
      params.put("sharesiteid", shareid);
    }
    params.put("modules", "publish:2");
    params.put("liveid", liveId + "");
    params.put("memberid", memberID);
    params.put("content", content);
    if (type != null) {
      params.put("rtype", type);
    }
    if (replyId != -1) {
      params.put("rid", replyId + "");
    }
    return postData("live", "publish", "publish:2", params, classEntity, subscriber);
  }

  /*****
   * 获取地区列表 modules arealist:1 返回模块为arealist
   */
  public <T> OpenCmsClient requestLocalCityList(String lontitude, String latitude,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Coordinates are sent under lng and lat on the "share" endpoint.
    Params params = new Params();
    params.put("modules", "arealist:1");
    params.put("lng", lontitude);
    params.put("lat", latitude);
    return getData("share", "arealist", params, classEntity, subscriber);
  }

  /**
   * 按偏移量获取视频列表 modules offsetlist:1
   *
   * @param menuId 栏目id
   * @param listId 列表id
   * @param offset 偏移量
   * @param vvideo 竖视频标记
   */
  public <T> OpenCmsClient requestVideoListByOffset(String menuId, String listId, int offset,
      int vvideo, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "menudata" parsed under "offsetlist".
    Params params = new Params();
    params.put("modules", "offsetlist:1");
    params.put("menuid", menuId);
    params.put("list_id", listId);
    params.put("offset", offset);
    params.put("vvideo", vvideo);
    return getData("menudata", "offsetlist", params, classEntity, subscriber);
  }

  /**
   * 直播评论列表
   *
   * @param liveId 直播id
   * @param memberId 用户id
   */
  public <T> OpenCmsClient requestLiveCommentList(String liveId, String memberId,
      int order,
      Long published, String shareSiteId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // published is unboxed with longValue, so it must not be null.
    Params params = new Params();
    params.put("live_id", liveId);
    params.put("member_id", memberId);
    params.put("order", order);
    params.put("published", published.longValue());
    params.put("sharesiteid", shareSiteId);
    return getLiveData("mobile/comment/list", params, classEntity, subscriber);
  }

  public <T> OpenCmsClient requestLiveShoppingDetail(String liveId, String shareSiteId,
      String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live GET on mobile/live/detail.
    Params params = new Params();
    params.put("live_id", liveId);
    params.put("sharesiteid", shareSiteId);
    params.put("member_id", memberId);
    return getLiveData("mobile/live/detail", params, classEntity, subscriber);
  }

  public <T> OpenCmsClient requestLiveGoodsList(String liveId, String shareSiteId, int page,
      int pageSize, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live GET on mobile/goods/list.
    Params params = new Params();
    params.put("live_id", liveId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("sharesiteid", shareSiteId);
    return getLiveData("mobile/goods/list", params, classEntity, subscriber);
  }

  public <T> OpenCmsClient requestLiveRoomList(String liveId, String shareSiteId,
      String orderBy, int page,
      int pageSize, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Live GET on mobile/chat/list.
    Params params = new Params();
    params.put("live_id", liveId);
    params.put("order_by", orderBy);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("sharesiteid", shareSiteId);
    return getLiveData("mobile/chat/list", params, classEntity, subscriber);
  }

  /**
   * 视频列表
   *
   * @param menuId 栏目id
   * @param page 页
   * @param pageSize 每页个数
   */
  public <T> OpenCmsClient requestVideoListByPage(String menuId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // page is sent as a string and pagesize as an int.
    Params params = new Params();
    params.put("modules", "common:3");
    params.put("menuid", menuId);
    params.put("page", page + "");
    params.put("pagesize", pageSize);
    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体问政列表 modules politicslist:1 返回模块：politicslist
   */
  public <T> OpenCmsClient requestPOAConsultList(int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // No accountid, unlike the overload below.
    Params params = new Params();
    params.put("modules", "politicslist:1");
    params.put("page", page);
    params.put("pagesize", pageSize);
    return getData("govmedia", "politicslist", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体个人号问政列表 modules politicslist:1 返回模块：politicslist
   *
   * @param accountid 账号id
   * @param page 页
   * @param pageSize 每页个数
   */
  public <T> OpenCmsClient requestPOAConsultList(String accountid, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Adds accountid to the same politicslist request.
    Params params = new Params();
    params.put("modules", "politicslist:1");
    params.put("accountid", accountid);
    params.put("page", page);
    params.put("pagesize", pageSize);
    return getData("govmedia", "politicslist", params, classEntity, subscriber);
  }

  /**
   * 政务媒体问政详情 modules politicsdetail:1
   */
  public <T> OpenCmsClient requestPOAConsultDetail(String contentId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "politicsdetail".
    Params params = new Params();
    params.put("modules", "politicsdetail:1");
    params.put("contentid", contentId);
    params.put("memberid", memberId);
    return getData("govmedia", "politicsdetail", params, classEntity, subscriber);
  }

  /**
   * 政务媒体问政排行 modules politicsstat:1
   */
  public <T> OpenCmsClient requestPOAConsultRankList(int statType, int statCase, int statTime,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Each stat value is sent as a string.
    Params params = new Params();
    params.put("modules", "politicsstat:1");
    params.put("stattype", "" + statType);
    params.put("statcase", "" + statCase);
    params.put("stattime", "" + statTime);
    return getData("govmedia", "politicsstat", params, classEntity, subscriber);
  }

  /**
   * 政务媒体搜索历史 modules searchhistory:1
   */
  public <T> OpenCmsClient requestPOAConsultSearchRecommend(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "searchhistory".
    Params params = new Params();
    params.put("modules", "searchhistory:1");
    params.put("memberid", memberId);
    return getData("govmedia", "searchhistory", params, classEntity, subscriber);
  }

  /**
   * 政务媒体搜索资讯 modules search:1
   */
  public <T> OpenCmsClient requestPOAConsultSearchResultInformation(String memberId,
      String keyword, int pageSize, int page, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // tab "information" selects news results.
    Params params = new Params();
    params.put("modules", "search:1");
    params.put("memberid", memberId);
    params.put("keyword", keyword);
    params.put("tab", "information");
    params.put("pagesize", pageSize);
    params.put("page", page);
    return getData("govmedia", "search", params, classEntity, subscriber);
  }

  /**
   * 政务媒体搜索问政 modules search:1
   */
  public <T> OpenCmsClient requestPOAConsultSearchResultPolitics(String memberId,
      String keyword, int pageSize, int page, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // tab "politics" selects inquiry results.
    Params params = new Params();
    params.put("modules", "search:1");
    params.put("memberid", memberId);
    params.put("keyword", keyword);
    params.put("tab", "politics");
    params.put("pagesize", pageSize);
    params.put("page", page);
    return getData("govmedia", "search", params, classEntity, subscriber);
  }

  /**
   * 政务媒体搜索推荐 modules search:1
   */
  public <T> OpenCmsClient requestPOAConsultSearchResultRecommend(String memberId,
      String keyword, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // tab "recommend" without paging.
    Params params = new Params();
    params.put("modules", "search:1");
    params.put("memberid", memberId);
    params.put("keyword", keyword);
    params.put("tab", "recommend");
    return getData("govmedia", "search", params, classEntity, subscriber);
  }

  /**
   * 我的问政列表 modules mypoliticslist:1
   */
  public <T> OpenCmsClient requestPOAMyConsultList(String memberId, boolean isFollow, int page,
      int pageSize, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // isFollow adds list=follow; otherwise no list field is sent.
    Params params = new Params();
    params.put("modules", "mypoliticslist:1");
    params.put("memberid", memberId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    if (isFollow) {
      params.put("list", "follow");
    }
    return getData("govmedia", "mypoliticslist", params, classEntity, subscriber);
  }

  /**
   * 政务号问政列表 modules mypoliticslist:1
   */
  public <T> OpenCmsClient requestMyConsultPOAList(String accountId, String memberId,
      boolean isFollow, int page, int pageSize, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Same module with accountid; isFollow adds list=follow.
    Params params = new Params();
    params.put("modules", "mypoliticslist:1");
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("accountid", accountId);
    params.put("memberid", memberId);
    if (isFollow) {
      params.put("list", "follow");
    }
    return getData("govmedia", "mypoliticslist", params, classEntity, subscriber);
  }

  /**
   * 问政点赞 modules politicsdigg:1
   */
  public OpenCmsClient poaConsultDigg(String contentId, final Subscriber subscriber) {
    // Parsed as String under "politicsdigg".
    Params params = new Params();
    params.put("modules", "politicsdigg:1");
    params.put("contentid", contentId);
    return getData("govmedia", "politicsdigg", params, String.class, subscriber);
  }

  /**
   * 问政关注 modules politicsfollow:1
   */
  public OpenCmsClient poaConsultFollow(String contentId, String memberId, final Subscriber subscriber) {
    // Parsed as String under "politicsfollow".
    Params params = new Params();
    params.put("modules", "politicsfollow:1");
    params.put("contentid", contentId);
    params.put("memberid", memberId);
    return getData("govmedia", "politicsfollow", params, String.class, subscriber);
  }

  /**
   * 问政评价 modules politicsscore:1
   */
  public OpenCmsClient commitPOAConsultEvaluation(String replyId, String rateMessage, int rate1,
      int rate2, int rate3, final Subscriber subscriber) {
    // The three ratings are sent as ints.
    Params params = new Params();
    params.put("modules", "politicsscore:1");
    params.put("replyid", replyId);
    params.put("rate_message", rateMessage);
    params.put("rate1", rate1);
    params.put("rate2", rate2);
    params.put("rate3", rate3);
    return getData("govmedia", "politicsscore", params, String.class, subscriber);
  }

  /**
   * 获取政务媒体地区列表 modules arealist:1 返回模块：arealist
   */
  public <T> OpenCmsClient requestPOAAreaList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "arealist".
    Params params = new Params();
    params.put("modules", "arealist:1");
    return getData("govmedia", "arealist", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体地区列表 modules district:1 返回模块：district
   */
  public <T> OpenCmsClient requestPOAAreaList(int upId, int level, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // upid and level select the district level below a parent id.
    Params params = new Params();
    params.put("modules", "district:1");
    params.put("upid", upId);
    params.put("level", level);
    return getData("govmedia", "district", params, classEntity, subscriber);
  }

  /**
   * 政务号列表 modules politicsaccount:1
   */
  public <T> OpenCmsClient requestPOAGroupList(int province, int city, int area,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "politicsaccount".
    Params params = new Params();
    params.put("modules", "politicsaccount:1");
    params.put("province", province);
    params.put("city", city);
    params.put("area", area);
    return getData("govmedia", "politicsaccount", params, classEntity, subscriber);
  }

  /**
   * 获取政务媒体问答列表 modules faq:1 返回模块：faq
   *
   * @param accountId 政务媒体id
   * @param memberId 用户id
   * @param userId userid
   * @param flag 标记
   * @param page 页码
   * @param pageSize 每页的个数
   */
  public <T> OpenCmsClient requestPOAFaqList(final int accountId, String memberId,
      String userId, int flag, int page, int pageSize, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // accountid is left out when 0; memberid and userid when null.
    Params params = new Params();
    params.put("modules", "faq:1");
    if (accountId != 0) {
      params.put("accountid", accountId);
    }
    if (memberId != null) {
      params.put("memberid", memberId);
    }
    if (userId != null) {
      params.put("userid", userId);
    }

    params.put("flag", flag + "");
    params.put("page", page + "");
    params.put("pagesize", pageSize + "");

    return getData("govmedia", "faq", params, classEntity, subscriber);
  }

  /**
   * 政务媒体 提问和回复 modules faqpost:1 返回模块：faqpost
   *
   * @param memberId 用户id
   * @param accountId 政务媒体id
   * @param question 问题
   * @param thumbs 图片
   */
  public <T> OpenCmsClient postPOAFaq(String memberId, int accountId, String question,
      String thumbs, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // thumbs only when not null; sent as a signed GET.
    Params params = new Params();
    params.put("modules", "faqpost:1");
    params.put("memberid", memberId);
    params.put("accountid", accountId);
    params.put("question", question);
    if (thumbs != null) {
      params.put("thumbs", thumbs);
    }

    return getData("govmedia", "faqpost", params, classEntity, subscriber);
  }

  /**
   * 政务媒体 删除提问和回复 modules faqdel:1 返回模块：faqdel
   *
   * @param memberId 用户id
   * @param faqId 问答ID
   */
  public <T> OpenCmsClient deletePOAFaq(String memberId, String faqId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "faqdel".
    Params params = new Params();
    params.put("modules", "faqdel:1");
    params.put("memberid", memberId);
    params.put("faqid", faqId);
    return getData("govmedia", "faqdel", params, classEntity, subscriber);
  }

  /**
   * 政务媒体 单个问答详情 modules faqdetail:1 返回模块：faqdetail
   *
   * @param faqId 问答id
   */
  public <T> OpenCmsClient requestPOAFaqDetail(int faqId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "faqdetail".
    Params params = new Params();
    params.put("modules", "faqdetail:1");
    params.put("faqid", faqId);
    return getData("govmedia", "faqdetail", params, classEntity, subscriber);
  }

  /**
   * 政务媒体的问题类型列表 modules politicstype:1
   */
  public <T> OpenCmsClient requestPOAQuestionTypeList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "politicstype".
    Params params = new Params();
    params.put("modules", "politicstype:1");
    return getData("govmedia", "politicstype", params, classEntity, subscriber);
  }

  /**
   * 政务媒体问政区域列表 modules politicsarea:1
   */
  public <T> OpenCmsClient requestPOAQuestionAreaList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "govmedia" parsed under "politicsarea".
    Params params = new Params();
    params.put("modules", "politicsarea:1");
    return getData("govmedia", "politicsarea", params, classEntity, subscriber);
  }

  /**
   * 获取政务推荐列表 modules politicsrecommend:1
   *
   * @param pageSize 每页个数
   * @param page 页码
   * @param areaIds 区域集合
   * @param classEntity 获取返回数据模型
   * @param subscriber 设置回调
   */
  public <T> OpenCmsClient requestPOARecommendList(int pageSize, int page, String areaIds,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // areaIds + "" sends the text "null" when areaIds is null.
    Params params = new Params();
    params.put("modules", "politicsrecommend:1");
    params.put("pagesize", pageSize + "");
    params.put("page", page + "");
    params.put("area_ids", areaIds + "");
    return getData("govmedia", "politicsrecommend", params, classEntity, subscriber);
  }

  /**
   * 问政关注 modules follow:1
   *
   * @param contentId 问政id
   * @param memberId 用户id
   */
  public OpenCmsClient consultFollow(String contentId, String memberId,
      final Subscriber subscriber) {
    // memberid only when non-empty; parsed as String.
    Params params = new Params();
    params.put("modules", "follow:1");
    params.put("contentid", contentId);
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    return getData("app/politics", "follow", params, String.class, subscriber);
  }

  /**
   * 我的问政 modules mylist:3
   *
   * @param memberId 用户id
   * @param pageSize 页面个数
   * @param page 页码
   * @param classEntity 接收的数据对象
   * @param subscriber 设置回调
   */
  public <T> OpenCmsClient requestConsultMyQuestion(String memberId, int pageSize, int page,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "mylist".
    Params params = new Params();
    params.put("modules", "mylist:3");
    params.put("memberid", memberId);
    params.put("pagesize", pageSize + "");
    params.put("page", page + "");
    return getData("app/politics", "mylist", params, classEntity, subscriber);
  }

  /**
   * 问政点赞 modules digg:1
   *
   * @param contentId 问政id
   */
  public OpenCmsClient consultDigg(String contentId, final Subscriber<String> subscriber) {
    // Parsed as String under "digg".
    Params params = new Params();
    params.put("modules", "digg:1");
    params.put("contentid", contentId);
    return getData("app/politics", "digg", params, String.class, subscriber);
  }

  /**
   * 问政 政府组织详情 modules group:1
   *
   * @param groupId 政府组织id
   */
  public <T> OpenCmsClient requestConsultGovernmentDetail(String groupId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "group".
    Params params = new Params();
    params.put("modules", "group:1");
    params.put("groupid", groupId);
    return getData("app/politics", "group", params, classEntity, subscriber);
  }

  /**
   * 问政 政府组织列表 modules grouplist:2
   */
  public <T> OpenCmsClient requestConsultGroupList(int province, int city, int area,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "grouplist".
    Params params = new Params();
    params.put("modules", "grouplist:2");
    params.put("province", province);
    params.put("city", city);
    params.put("area", area);
    return getData("app/politics", "grouplist", params, classEntity, subscriber);
  }

  /**
   * 问政地区列表 modules district:1
   */
  public <T> OpenCmsClient requestConsultAreaList(int upId, int level,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "district".
    Params params = new Params();
    params.put("modules", "district:1");
    params.put("upid", upId);
    params.put("level", level);
    return getData("app/politics", "district", params, classEntity, subscriber);
  }

  /**
   * 问政详情 modules content:3
   *
   * @param contentId 问政id
   */
  public <T> OpenCmsClient requestConsultDetailData(String contentId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "content".
    Params params = new Params();
    params.put("modules", "content:3");
    params.put("contentid", contentId);
    params.put("memberid", memberId);
    return getData("app/politics", "content", params, classEntity, subscriber);
  }

  /**
   * 我的关注 modules myfollow:1
   *
   * @param memberId 用户id
   */
  public <T> OpenCmsClient requestConsultMyAttentionList(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "myfollow".
    Params params = new Params();
    params.put("modules", "myfollow:1");
    params.put("memberid", memberId);
    return getData("app/politics", "myfollow", params, classEntity, subscriber);
  }

  /**
   * 问政区域列表 modules area:1
   */
  public <T> OpenCmsClient requestConsultMainAreaList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // area:1 and area:2 share the "area" function name.
    Params params = new Params();
    params.put("modules", "area:1");
    return getData("app/politics", "area", params, classEntity, subscriber);
  }

  /**
   * 问政区域列表 modules area:2
   */
  public <T> OpenCmsClient requestConsultQuestionAreaList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // area:2 variant of the area list.
    Params params = new Params();
    params.put("modules", "area:2");
    return getData("app/politics", "area", params, classEntity, subscriber);
  }

  /**
   * 问政问题类型列表 modules type:1
   */
  public <T> OpenCmsClient requestConsultQuestionTypeList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "type".
    Params params = new Params();
    params.put("modules", "type:1");
    return getData("app/politics", "type", params, classEntity, subscriber);
  }

  /**
   * 问政设置 modules setting:1
   */
  public <T> OpenCmsClient requestConsultSettingData(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "setting".
    Params params = new Params();
    params.put("modules", "setting:1");
    return getData("app/politics", "setting", params, classEntity, subscriber);
  }

  /**
   * 问政启动 modules start:1
   */
  public <T> OpenCmsClient requestConsultStartData(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "start".
    Params params = new Params();
    params.put("modules", "start:1");
    return getData("app/politics", "start", params, classEntity, subscriber);
  }

  /**
   * 问政手机验证 modules mobileverify:2
   */
  public <T> OpenCmsClient requestConsultVerificationCode(String mobile, String captcha,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // captcha is always sent, even when empty.
    Params params = new Params();
    params.put("mobile", mobile);
    params.put("captcha", captcha);
    params.put("modules", "mobileverify:2");
    return getData("app/politics", "mobileverify", params, classEntity, subscriber);
  }

  /**
   * 问政手机短信验证 modules mobileverifysms:1
   */
  public OpenCmsClient requestConfirmMobileverify(String mobile, String code,
      final Subscriber subscriber) {
    // Parsed as String under "mobileverifysms".
    Params params = new Params();
    params.put("modules", "mobileverifysms:1");
    params.put("mobile", mobile);
    params.put("code", code);
    return getData("app/politics", "mobileverifysms", params, String.class, subscriber);
  }

  /**
   * 获取排行榜 modules stat:1
   */
  public <T> OpenCmsClient requestConsultRankList(int statType, int statCase, int statTime,
      int areaId, int level,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The stat values are sent as strings; areaid and level only when not 0.
    Params params = new Params();
    params.put("modules", "stat:1");
    params.put("stattype", "" + statType);
    params.put("statcase", "" + statCase);
    params.put("stattime", "" + statTime);

    if (areaId != 0) {
      params.put("areaid", areaId + "");
    }
    if (level != 0) {
      params.put("level", level + "");
    }
    return getData("app/politics", "stat", params, classEntity, subscriber);
  }

  /**
   * 问政首页列表 modules index:2
   */
  public <T> OpenCmsClient requestConsultMainList(int pageSize, int page, int areaId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // list_type is fixed at "1"; area_id only when not 0.
    Params params = new Params();
    params.put("modules", "index:2");
    params.put("list_type", "1");
    params.put("pagesize", pageSize + "");
    params.put("page", page + "");
    if (areaId != 0) {
      params.put("area_id", areaId + "");
    }
    return getData("app/politics", "index", params, classEntity, subscriber);
  }

  /**
   * 问政推荐列表接口
   *
   * @param pageSize 每页个数
   * @param page 页
   * @param areaIds 区域集合
   * @param classEntity 数据模型
   * @param subscriber 回调设置
   */
  public <T> OpenCmsClient requestConsultRecommendList(int pageSize, int page, String areaIds,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // areaIds + "" sends "null" for a null value.
    Params params = new Params();
    params.put("modules", "recommend:1");
    params.put("pagesize", pageSize + "");
    params.put("page", page + "");
    params.put("area_ids", areaIds + "");
    return getData("app/politics", "recommend", params, classEntity, subscriber);
  }

  /**
   * 问政搜索
   *
   * @param pageSize 每页个数
   * @param page 页
   * @param keyword 搜索内容
   * @param classEntity 数据模型
   */
  public <T> OpenCmsClient requestConsultSearchList(int pageSize, int page, String keyword,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/politics" parsed under "search".
    Params params = new Params();
    params.put("pagesize", pageSize + "");
    params.put("page", page + "");
    params.put("modules", "search:1");
    params.put("keyword", keyword);
    return getData("app/politics", "search", params, classEntity, subscriber);
  }

  /**
   * 问政评价 modules score:1
   */
  public OpenCmsClient requestAssetmentConsult(int rate1, int rate2, int rate3,
      String replyId, final Subscriber subscriber) {
    // Ratings are sent as strings.
    Params params = new Params();
    params.put("rate1", rate1 + "");
    params.put("rate2", rate2 + "");
    params.put("rate3", rate3 + "");
    params.put("replyid", replyId + "");
    params.put("modules", "score:1");
    return getData("app/politics", "score", params, String.class, subscriber);
  }

  /**
   * 是否包含敏感词 modules sensitive:1
   */
  public <T> OpenCmsClient isContainSensitiveWord(String content, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // POST so the content travels in the body, parsed under "sensitive".
    Params params = new Params();
    params.put("content", content);
    return postData("app/politics", "sensitive", "sensitive:1", params, classEntity, subscriber);
  }

  /**
   * 发布网民问政 modules create:3
   */
  public <T> OpenCmsClient sendConsult(String title, String content, String memberId,
      int isSaveSecret, String imgUrl, String name, String mobilePhone, String areaString,
      int typeId, String address,
      int secede, String groupId, String code, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // POST on "app/politics" with all fields in the body, parsed under "create".
    Params params = new Params();
    params.put("title", title);
    params.put("content", content);
    params.put("memberid", memberId);
    params.put("anonymity", isSaveSecret);
    params.put("files", imgUrl);
    params.put("realname", name);
    params.put("mobile", mobilePhone);
    params.put("area_ids", areaString);
    params.put("type_id", typeId);
    params.put("submit_address", address);
    params.put("secede", secede);
    params.put("groupid", groupId);
    params.put("code", code);

    return postData("app/politics", "create", "create:3", params, classEntity, subscriber);
  }

  /**
   * 发布政务问政 modules politicscreate:1
   *
   * @param title 标题
   * @param content 内容
   * @param memberId 用户id
   * @param isSaveSecret 是否匿名
   * @param imgUrl 图片url
   * @param name 名字
   * @param mobilePhone 手机号
   * @param areaString 区域字符串
   * @param typeId 问题类型值
   * @param address 提交地址
   */
  public <T> OpenCmsClient sendPOA(String title, String content, String memberId,
      int isSaveSecret, String imgUrl, String name, String mobilePhone, String areaString,
      int typeId, String address,
      int secede, String groupId, String code, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Same body as sendConsult sent to "govmedia" and parsed under "politicscreate".
    Params params = new Params();
    params.put("title", title);
    params.put("content", content);
    params.put("memberid", memberId);
    params.put("anonymity", isSaveSecret);
    params.put("files", imgUrl);
    params.put("realname", name);
    params.put("mobile", mobilePhone);
    params.put("area_ids", areaString);
    params.put("type_id", typeId);
    params.put("submit_address", address);
    params.put("secede", secede);
    params.put("groupid", groupId);
    params.put("code", code);
    return postData("govmedia", "politicscreate", "politicscreate:1", params, classEntity,
        subscriber);
  }

  /**
   * 会员获取积分 modules common:1
   */
  public OpenCmsClient memberEarnIntegral(String creditType, String memberId) {
    // Fire-and-forget credit request.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("siteid", ctMediaCloudConfig.siteId);
    params.put("creditType", creditType);
    params.put("memberid", memberId);
    params.put("memberId", memberId);
    // 唯一id：用户ID+时间戳
    params.put("contentId", memberId + "_" + System.currentTimeMillis());

    // The empty subscriber discards the result and errors.
    return getData("credit", "common", params, String.class, new Subscriber<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(String o) {

      }
    });
  }

  /**
   * 获取当前用户的会员积分 modules detail:1
   */
  public <T> OpenCmsClient requestMemberIntegral(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "credit" parsed under "detail".
    Params params = new Params();
    params.put("modules", "detail:1");
    params.put("memberId", memberId);
    return getData("credit", "detail", params, classEntity, subscriber);
  }

  /**
   * 发表报料 modules publish:2
   */
  public <T> OpenCmsClient sendReport(String phone, String title, String content,
      String memberId, String location, String longitude, String latitude, String anonymity,
      String brandId, String dataInfo, final Class<T> classEntity,
      final Subscriber<T> subscriber) {

    // POST with the report fields in the body.
    Params params = new Params();
    params.put("phone", phone);
    params.put("title", title);
    params.put("content", content);
    params.put("memberid", memberId);
    params.put("location", location);
    params.put("longitude", longitude);
    params.put("latitude", latitude);
    params.put("anonymity", anonymity);
    params.put("datainfo", dataInfo);
    params.put("brand_id", brandId);

    return postData("report", "publish", "publish:2", params, classEntity, subscriber);
  }

  /**
   * 报料品牌 modules brand:2
   */
  public <T> OpenCmsClient requestBrokeBrand(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "report" parsed under "brand".
    Params params = new Params();
    params.put("modules", "brand:2");
    return getData("report", "brand", params, classEntity, subscriber);
  }

  /**
   * 报料列表 modules datalist:2
   *
   * @param page 页码
   */
  public <T> OpenCmsClient requestBrokeListData(int page, int pageSize,
      String brandId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Public list: isMine false sends brand_id.
    return requestBrokeData(page, pageSize, brandId, null, false, classEntity, subscriber);
  }

  /**
   * 我的报料 modules mylist:2
   *
   * @param classEntity 需要保存的类模型
   */
  public <T> OpenCmsClient requestMyBrokeListData(int page, int pageSize,
      String memberId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Own list: isMine true sends memberid.
    return requestBrokeData(page, pageSize, null, memberId, true, classEntity, subscriber);
  }

  /**
   * 报料设置 modules setting:2
   */
  public <T> OpenCmsClient requestBrokeSettingData(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "report" parsed under "setting".
    Params params = new Params();
    params.put("modules", "setting:2");
    return getData("report", "setting", params, classEntity, subscriber);
  }

  /**
   * 报料详情 modules content:2
   *
   * @param reportId 报料id
   */
  public <T> OpenCmsClient requestBrokeItemDetail(String reportId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "report" parsed under "content".
    Params params = new Params();
    params.put("modules", "content:2");
    params.put("reportid", reportId);
    return getData("report", "content", params, classEntity, subscriber);
  }

  /**
   * 报料点赞 modules digg:2
   *
   * @param reportId 报料id
   */
  public <T> OpenCmsClient requestBrokeItemDigg(String reportId, final Subscriber<String> subscriber) {
    // Parsed as String under "digg".
    Params params = new Params();
    params.put("modules", "digg:2");
    params.put("reportid", reportId);
    return getData("report", "digg", params, String.class, subscriber);
  }

  /**
   * 报料列表
   *
   * @param page 页码
   * @param pageSize 每页个数
   * @param brandId 品牌id
   * @param memberId 用户id
   * @param isMine 是否为我的报料
   * @param classEntity 需要保存的类模型
   * @param subscriber 回调参数
   */
  public <T> OpenCmsClient requestBrokeData(int page, int pageSize, String brandId,
      String memberId, boolean isMine, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // isMine picks mylist:2 with memberid, or datalist:2 with brand_id; the function name follows
    // the same choice.
    Params params = new Params();
    params.put("page", page + "");
    params.put("pagesize", pageSize + "");
    if (isMine) {
      params.put("modules", "mylist:2");
      params.put("memberid", memberId);

    } else {
      params.put("modules", "datalist:2");
      params.put("brand_id", brandId);
    }
    return getData("report", isMine ? "mylist" : "datalist", params, classEntity, subscriber);
  }

  /**
   * 黑名单 modules blacklist:2
   *
   * @param memberId 用户id
   * @param classEntity 类模型对象
   * @param subscriber 回调对象
   */
  public <T> OpenCmsClient requestBrokeBlackListData(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "report" parsed under "blacklist".
    Params params = new Params();
    params.put("modules", "blacklist:2");
    params.put("member_id", memberId);
    return getData("report", "blacklist", params, classEntity, subscriber);
  }

  /**
   * 热搜词 modules recommendwords:1
   */
  public <T> OpenCmsClient requestHotSearchWords(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "search" parsed under "recommendwords".
    Params params = new Params();
    params.put("modules", "recommendwords:1");
    return getData("search", "recommendwords", params, classEntity, subscriber);
  }

  /**
   * 搜索新闻列表 modules common:1
   */
  public <T> OpenCmsClient searchNewsListData(int page, int pageSize, String keyword,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "search" parsed under "common".
    Params params = new Params();
    params.put("page", page + "");
    params.put("pagesize", pageSize + "");
    params.put("keyword", keyword);
    params.put("modules", "common:1");
    return getData("search", "common", params, classEntity, subscriber);
  }

  /**
   * 积分商城广告详情 modules advdetail:1
   */
  public <T> OpenCmsClient requestIntegarlAdvDetail(String flashId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "advdetail".
    Params params = new Params();
    params.put("modules", "advdetail:1");
    params.put("flash_id", flashId);
    return getData("app/mall", "advdetail", params, classEntity, subscriber);
  }

  /**
   * 积分规则 modules integral:1
   */
  public <T> OpenCmsClient requestIntegarlRules(String bindId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "integral".
    Params params = new Params();
    params.put("modules", "integral:1");
    params.put("bind_id", bindId);
    return getData("app/mall", "integral", params, classEntity, subscriber);
  }

  /**
   * 商品详情 modules detail:1
   *
   * @param goodsId 商品id
   */
  public <T> OpenCmsClient requestIntegarlGoodsDetail(String goodsId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "detail".
    Params params = new Params();
    params.put("modules", "detail:1");
    params.put("goods_id", goodsId);
    return getData("app/mall", "detail", params, classEntity, subscriber);
  }

  /**
   * 积分商城首页 modules index:1
   */
  public <T> OpenCmsClient requestIntegarlMall(String bindId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // bind_id only when not null.
    Params params = new Params();
    params.put("modules", "index:1");

    if (bindId != null) {
      params.put("bind_id", bindId);
    }
    return getData("app/mall", "index", params, classEntity, subscriber);
  }

  /**
   * 积分商城签到 modules sign:1
   */
  public <T> OpenCmsClient requestIntegarlMallSign(String bindId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "sign".
    Params params = new Params();
    params.put("modules", "sign:1");
    params.put("bind_id", bindId);
    return getData("app/mall", "sign", params, classEntity, subscriber);
  }

  /**
   * 兑换记录 modules record:1
   */
  public <T> OpenCmsClient requestIntegarlExchangeRecord(String bindId,
      final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "record".
    Params params = new Params();
    params.put("modules", "record:1");
    params.put("bind_id", bindId);
    return getData("app/mall", "record", params, classEntity, subscriber);
  }

  /**
   * 兑换商品下单 modules addorder:1
   */
  public <T> OpenCmsClient requestGetIntegarlGood(String bindId, String goodsId,
      String name, String phone, String address, int isLimit,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // islimit is sent as a string.
    Params params = new Params();
    params.put("modules", "addorder:1");
    params.put("bind_id", bindId);
    params.put("goods_id", goodsId);
    params.put("name", name);
    params.put("phone", phone);
    params.put("address", address);
    params.put("islimit", isLimit + "");
    return getData("app/mall", "addorder", params, classEntity, subscriber);
  }

  /**
   * 商品是否可兑换 modules checkgoods:1
   */
  public <T> OpenCmsClient integarlGoodsCanExchange(String bindId, String goodsId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/mall" parsed under "checkgoods".
    Params params = new Params();
    params.put("modules", "checkgoods:1");
    params.put("goods_id", goodsId);
    params.put("bind_id", bindId);
    return getData("app/mall", "checkgoods", params, classEntity, subscriber);
  }

  /**
   * 兑吧登录 modules start:3
   */
  public <T> OpenCmsClient requestDuiBa(String memberId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // The only caller of getDuiBaUrlData, so this request goes to the fixed host.
    Params params = new Params();
    params.put("modules", "start:3");
    params.put("memberid", memberId);
    return getDuiBaUrlData("credits/duiba/login", "start", params, classEntity, subscriber);
  }

  /**
   * 邀请设置 modules setting:1
   */
  public <T> OpenCmsClient requestInviteSetting(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/invited" parsed under "setting".
    Params params = new Params();
    params.put("modules", "setting:1");
    return getData("app/invited", "setting", params, classEntity, subscriber);
  }

  /**
   * 邀请检查 modules incheck:2
   */
  public <T> OpenCmsClient invitedInCheck(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/invited" parsed under "incheck".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("modules", "incheck:2");
    return getData("app/invited", "incheck", params, classEntity, subscriber);
  }

  /**
   * 填写邀请码 modules incode:1
   */
  public <T> OpenCmsClient invitedInCode(String code, String memberId, String memberName,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/invited" parsed under "incode".
    Params params = new Params();
    params.put("code", code);
    params.put("memberid", memberId);
    params.put("membername", memberName);
    params.put("modules", "incode:1");
    return getData("app/invited", "incode", params, classEntity, subscriber);
  }

  /**
   * 我的邀请码 modules mycode:1
   */
  public <T> OpenCmsClient myInvitedCode(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/invited" parsed under "mycode".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("modules", "mycode:1");
    return getData("app/invited", "mycode", params, classEntity, subscriber);
  }

  /**
   * 我的邀请列表 modules mylist:1
   */
  public <T> OpenCmsClient requestMyInviteList(String memberId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "app/invited" parsed under "mylist".
    Params params = new Params();
    params.put("memberid", memberId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("modules", "mylist:1");
    return getData("app/invited", "mylist", params, classEntity, subscriber);
  }

  /**
   * 栏目列表 modules common:3
   */
  public <T> OpenCmsClient requestWuHomeList(String memberId, int menuId,
      int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Column list with thumbrate.
    Params params = new Params();
    params.put("modules", "common:3");
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("menuid", menuId);
    params.put("memberid", memberId);
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 频道列表 modules content:5
   */
  public <T> OpenCmsClient requestWuHuChannelList(String category, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag is fixed at "2".
    Params params = new Params();
    params.put("modules", "content:5");
    params.put("flag", "2");
    params.put("category", category);
    return getData("streamradio", "content", params, classEntity, subscriber);
  }

  /**
   * 获取某个栏目的内容
   *
   * @param menuId 栏目id
   * @param page 当前页
   * @param pageSize 每页个数
   * @param listSiteId 列表站点id
   * @param sliderId 轮播id
   * @param contentId 内容id
   * @param memberId 用户id
   * @param area 区域
   * @param classEntity 类对象
   * @param subscriber 回调方法
   */
  public <T> OpenCmsClient requestNewsListData(final String menuId, int page, int pageSize,
      String listSiteId, String sliderId, String contentId, String memberId, String area,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // slide is fixed at "0"; page and pageSize of -1 leave them out, and each id field is sent
    // only when non-empty.
    Params params = new Params();
    params.put("menuid", menuId);
    params.put("modules", "common:3");
    params.put("slide", "0");
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    if (page != -1) {
      params.put("page", "" + page);
    }
    if (pageSize != -1) {
      params.put("pagesize", "" + pageSize);
    }
    if (!StringUtils.isEmpty(listSiteId)) {
      params.put("listsiteid", listSiteId);
    }

    if (!StringUtils.isEmpty(sliderId)) {
      params.put("sliderid", sliderId);
    }
    if (!StringUtils.isEmpty(contentId)) {
      params.put("contentid", contentId);
    }
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    if (!TextUtils.isEmpty(area)) {
      params.put("areas", area);
    }

    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 本地栏目内容，按经纬度获取
   */
  public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize,
      String listSiteId, String sliderId, String contentId, String lng, String lat,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Coordinate form: areaName is null, so lng and lat are sent.
    return requestNewsLocalListData(menuId, page, pageSize, listSiteId, sliderId, contentId,
        lng, lat, null, classEntity, subscriber);
  }

  /**
   * 本地栏目内容，按地区名获取
   */
  public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize,
      String listSiteId, String sliderId, String contentId, String areaName,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Area-name form: lng and lat are null and unused.
    return requestNewsLocalListData(menuId, page, pageSize, listSiteId, sliderId, contentId,
        null, null, areaName, classEntity, subscriber);
  }

  /**
   * 本地栏目内容 modules lbs:1，有地区名时按地区名获取，否则按经纬度获取
   */
  public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize,
      String listSiteId, String sliderId, String contentId, String lng, String lat,
      String areaName, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // A non-empty areaName wins and lng and lat are not sent; otherwise lng and lat are put as
    // given.
    Params params = new Params();
    params.put("menuid", menuId);
    params.put("modules", "lbs:1");
    if (!TextUtils.isEmpty(areaName)) {
      params.put("areaname", areaName);
    } else {
      params.put("lng", lng);
      params.put("lat", lat);
    }
    // -1 leaves page or pagesize out.
    if (page != -1) {
      params.put("page", "" + page);
    }
    if (pageSize != -1) {
      params.put("pagesize", "" + pageSize);
    }
    if (!StringUtils.isEmpty(listSiteId)) {
      params.put("listsiteid", listSiteId);
    }
    if (!StringUtils.isEmpty(sliderId)) {
      params.put("sliderid", sliderId);
    }
    if (!StringUtils.isEmpty(contentId)) {
      params.put("contentid", contentId);
    }
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    return getData("share", "lbs", params, classEntity, subscriber);
  }

  /**
   * 更多新闻列表 modules contentlist:1
   */
  public <T> OpenCmsClient requestMoreNewsList(String memberId, String contentId, int page,
      int pageSize, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // menuid is fixed at "1".
    Params params = new Params();
    params.put("modules", "contentlist:1");
    params.put("memberid", memberId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("menuid", "1");
    params.put("content_id", contentId);
    return getData("menudata", "contentlist", params, classEntity, subscriber);
  }

  /**
   * 阅读栏目内容列表 modules contentlist:1
   */
  public <T> OpenCmsClient requestReadmeContentList(String menuId, String contentId, int page,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "menudata" parsed under "contentlist".
    Params params = new Params();
    params.put("modules", "contentlist:1");
    params.put("menuid", menuId);
    params.put("content_id", contentId);
    params.put("page", "" + page);
    return getData("menudata", "contentlist", params, classEntity, subscriber);
  }

  /**
   * 阅读栏目列表 modules common:2
   */
  public <T> OpenCmsClient requestReadmeList(int menuId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "menudata" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:2");
    params.put("menuid", "" + menuId);
    return getData("menudata", "common", params, classEntity, subscriber);
  }

  /**
   * 内容id查询 modules common:1
   *
   * @param infoId 信息id
   */
  public <T> OpenCmsClient requestContentId(String infoId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "youliao" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("infoId", infoId);
    return getData("youliao", "common", params, classEntity, subscriber);
  }

  /**
   * 新闻更新数 modules common:2
   *
   * @param startDate 开始时间
   */
  public <T> OpenCmsClient requestImportNewsUpdateCount(long startDate,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // return_no_view_count is sent as a boolean.
    Params params = new Params();
    params.put("modules", "common:2");
    params.put("return_no_view_count", true);
    params.put("start_date", startDate);
    return getData("pushlog", "common", params, classEntity, subscriber);
  }

  /**
   * 重要新闻列表
   */
  public <T> OpenCmsClient requestImportantNews(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // page -1 and pagesize 100, so only pagesize=100 is sent.
    return requestImportantNews(-1, 100, classEntity, subscriber);
  }

  /**
   * 重要新闻列表
   *
   * @param page 页码
   */
  public <T> OpenCmsClient requestImportantNews(int page, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // pageSize -1 leaves pagesize out, so only page is sent when positive.
    return requestImportantNews(page, -1, classEntity, subscriber);
  }

  private <T> OpenCmsClient requestImportantNews(int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Values of 0 or below are left out.
    Params params = new Params();
    if (page > 0) {
      params.put("page", page);
    }
    if (pageSize > 0) {
      params.put("pagesize", pageSize);
    }
    params.put("modules", "common:3");
    return getData("pushlog", "common", params, classEntity, subscriber);
  }

  /**
   * 文章详情
   */
  public <T> OpenCmsClient requestArticleContentData(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // The only caller that selects the common:3 detail module.
    return requestDetailCdnData(true, "article", contentId, shareSiteId, areas, classEntity,
        subscriber);
  }

  /**
   * 音频详情
   */
  public <T> OpenCmsClient requestAudioContentData(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Audio detail through the CDN with common:2.
    return requestDetailCdnData("audio", contentId, shareSiteId, areas, classEntity,
        subscriber);
  }

  /**
   * 视频详情
   */
  public <T> OpenCmsClient requestVideoContentData(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Video detail through the CDN with common:2.
    return requestDetailCdnData("video", contentId, shareSiteId, areas, classEntity,
        subscriber);
  }

  /**
   * 链接详情
   */
  public <T> OpenCmsClient requestLinkContentData(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Link detail through the CDN with common:2.
    return requestDetailCdnData("link", contentId, shareSiteId, areas, classEntity,
        subscriber);
  }

  /**
   * 图集详情 modules common:1
   */
  public <T> OpenCmsClient requestGalleryData(String contentId, String shareSiteId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Gallery detail routed through getCdnData.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("modules", "common:1");
    return getCdnData("gallery", "common", params, classEntity, subscriber);
  }

  /**
   * 文章广告 modules article:1
   */
  public <T> OpenCmsClient requestArticlePoster(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // areas only when non-empty.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("modules", "article:1");
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getData("poster", "article", params, classEntity, subscriber);
  }

  /**
   * 文章相关 modules article:1
   */
  public <T> OpenCmsClient requestArticleRelatived(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Same fields as requestArticlePoster sent to "related".
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("modules", "article:1");
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getData("related", "article", params, classEntity, subscriber);
  }

  /**
   * 文章微信分享 modules wechat:1
   */
  public <T> OpenCmsClient requestArticleShare(String contentId, String shareSiteId,
      String areas, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Same fields sent to "share" under wechat:1.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("modules", "wechat:1");
    if (!TextUtils.isEmpty(areas)) {
      params.put("areas", areas);
    }
    return getData("share", "wechat", params, classEntity, subscriber);
  }

  /**
   * 专题详情 modules common:1
   */
  public <T> OpenCmsClient requestSpecialContentData(String contentId, String shareSiteId,
      String memberId, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // CDN request; memberid and sharesiteid only when non-empty.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    if (!StringUtils.isEmpty(memberId)) {
      params.put("memberid", memberId);
    }
    params.put("contentid", contentId);
    params.put("modules", "common:1");
    return getCdnData("special", "common", params, classEntity, subscriber);
  }

  /**
   * 专题列表 modules newcom:2
   */
  public <T> OpenCmsClient requestSpecialListData(String contentId, String shareSiteId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with thumbrate in the body.
    Params params = new Params();
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("sharesiteid", shareSiteId);
    }
    params.put("contentid", contentId);
    params.put("thumbrate", "" + DeviceUtils.getImageShowScale(ctMediaCloudConfig.mContext));
    return postData("special", "newcom", "newcom:2", params, classEntity, subscriber);
  }

  /**
   * 专题按标签分页列表 modules newlist:1
   */
  public <T> OpenCmsClient requestSpecialListDataByTagAndPage(String contentId, String tagId,
      String page, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with contentid, tagid and page in the body.
    Params params = new Params();
    params.put("contentid", contentId);
    params.put("tagid", tagId);
    params.put("page", page);
    return postData("special", "newlist", "newlist:1", params, classEntity, subscriber);
  }

  /**
   * 服务 modules common:1
   */
  public <T> OpenCmsClient requestServiceData(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "service" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:1");
    return getData("service", "common", params, classEntity, subscriber);
  }

  /**
   * 天气城市列表 modules common:1
   */
  public <T> OpenCmsClient requestCityList(final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "weathercity" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:1");
    return getData("weathercity", "common", params, classEntity, subscriber);
  }

  /**
   * 天气 modules common:1，有位置时按位置获取，否则按天气id获取
   */
  public <T> OpenCmsClient requestWeather(String weatherId, String location,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    Params params = new Params();
    params.put("modules", "common:1");
    // An empty location sends weatherid ("" when null); otherwise location is sent.
    if (StringUtils.isEmpty(location)) {
      params.put("weatherid", weatherId == null ? "" : weatherId);
    } else {
      params.put("location", location == null ? "" : location);
    }
    return getData("weather", "common", params, classEntity, subscriber);
  }

  /**
   * 点赞 modules common:1
   *
   * @param contentId 文章id
   * @param shareSiteId 分享站点id
   * @param memberId 用户id
   */
  public OpenCmsClient requestDigg(String contentId, String shareSiteId, String memberId) {
    // Fire-and-forget; share_site_id and member_id are added only when non-empty.
    Params params = new Params();
    params.put("contentid", contentId);
    params.put("memberid", memberId);
    params.put("modules", "common:1");
    if (!StringUtils.isEmpty(shareSiteId)) {
      params.put("share_site_id", shareSiteId);
    }
    if (!StringUtils.isEmpty(memberId)) {
      params.put("member_id", memberId);
    }
    return getData("digg", "common", params, String.class, new Subscriber<String>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(String o) {

      }
    });
  }

  /**
   * 点赞 modules common:1
   */
  public <T> OpenCmsClient requestZan(String contentId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST parsed under "digg" with modules common:1.
    Params params = new Params();
    params.put("contentid", contentId);
    params.put("member_id", memberId);
    return postData("digg", "digg", "common:1", params, classEntity, subscriber);
  }

  /**
   * 广电节目列表 modules datalist:2
   */
  public <T> OpenCmsClient requestTvBroadcast(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "streamradio" parsed under "datalist".
    Params params = new Params();
    params.put("modules", "datalist:2");
    return getData("streamradio", "datalist", params, classEntity, subscriber);
  }

  /**
   * 广电控制地址 modules control:1
   */
  public <T> OpenCmsClient requestTvBroadcastControlUrl(int id, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "streamradio" parsed under "control".
    Params params = new Params();
    params.put("id", id);
    params.put("modules", "control:1");
    return getData("streamradio", "control", params, classEntity, subscriber);
  }

  /**
   * 节目单 modules content:2
   */
  public <T> OpenCmsClient requestTvBroadcastProgramList(int streamId, String pullMode,
      long lastStartTime, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // content:2 pages by pull_mode and last_starttime as strings.
    Params params = new Params();
    params.put("pull_mode", pullMode);
    params.put("last_starttime", "" + lastStartTime);
    params.put("streamid", "" + streamId);
    params.put("modules", "content:2");
    return getData("streamradio", "content", params, classEntity, subscriber);
  }

  /**
   * 节目单 modules content:3
   */
  public <T> OpenCmsClient requestTvBroadcastProgramList(int streamId, long startTime,
      long endTime, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // content:3 selects a window by start and end time.
    Params params = new Params();
    params.put("modules", "content:3");
    params.put("streamid", streamId);
    params.put("starttime", startTime);
    params.put("endtime", endTime);
    return getData("streamradio", "content", params, classEntity, subscriber);
  }

  /**
   * 往期节目 modules content:4
   */
  public <T> OpenCmsClient tvPastPeriodList(String streamId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag is fixed at "2".
    Params params = new Params();
    params.put("modules", "content:4");
    params.put("flag", "2");
    params.put("streamid", streamId);
    return getData("streamradio", "content", params, classEntity, subscriber);
  }

  /**
   * 两微配置 modules config:1
   */
  public <T> OpenCmsClient requestTwoWeiConfig(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "app/twowei" parsed under "config".
    Params params = new Params();
    params.put("modules", "config:1");
    return getData("app/twowei", "config", params, classEntity, subscriber);
  }

  /**
   * 微信公众号文章列表 modules wx:1
   */
  public <T> OpenCmsClient requestWeChatContentList(String wechatId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // flag OfficialContent selects one account's articles.
    Params params = new Params();
    params.put("wechatid", wechatId);
    params.put("page", "" + page);
    params.put("pagesize", "" + pageSize);
    params.put("flag", "OfficialContent");
    params.put("modules", "wx:1");
    return getData("app/twowei", "wx", params, classEntity, subscriber);
  }

  /**
   * 微信文章详情 modules wx:1
   */
  public <T> OpenCmsClient requestWeChatDetail(int contentId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag ArticleContent selects a single article.
    Params params = new Params();
    params.put("contentid", "" + contentId);
    params.put("flag", "ArticleContent");
    params.put("modules", "wx:1");
    return getData("app/twowei", "wx", params, classEntity, subscriber);
  }

  /**
   * 微信推荐列表 modules wx:1
   */
  public <T> OpenCmsClient requestWeChatRecommendList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag WxList selects the recommended list.
    Params params = new Params();
    params.put("flag", "WxList");
    params.put("modules", "wx:1");
    return getData("app/twowei", "wx", params, classEntity, subscriber);
  }

  /**
   * 微博内容列表 modules wb:1
   */
  public <T> OpenCmsClient requestWeiBoContentList(String weiboId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // flag WbContent selects one account's posts.
    Params params = new Params();
    params.put("weiboid", weiboId);
    params.put("page", "" + page);
    params.put("pagesize", "" + pageSize);
    params.put("flag", "WbContent");
    params.put("modules", "wb:1");
    return getData("app/twowei", "wb", params, classEntity, subscriber);
  }

  /**
   * 微博推荐列表 modules wb:1
   */
  public <T> OpenCmsClient requestWeiBoRecommendList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag WbList selects the recommended list.
    Params params = new Params();
    params.put("flag", "WbList");
    params.put("modules", "wb:1");
    return getData("app/twowei", "wb", params, classEntity, subscriber);
  }

  /**
   * 微博视频地址 modules wb:1
   */
  public <T> OpenCmsClient requestWeiBoVideoUrl(String contentId, final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // flag wbNewVideo selects a video address.
    Params params = new Params();
    params.put("modules", "wb:1");
    params.put("flag", "wbNewVideo");
    params.put("contentid", contentId);
    return getData("app/twowei", "wb", params, classEntity, subscriber);
  }

  /**
   * 投稿详情 modules common:1
   */
  public <T> OpenCmsClient requestContributionDeatail(String contributeId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // op "content" selects the detail operation.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("contributeid", contributeId);
    params.put("memberid", memberId);
    params.put("op", "content");
    return getData("contribute", "common", params, classEntity, subscriber);
  }

  /**
   * 删除投稿 modules common:1
   */
  public <T> OpenCmsClient requestContributionDelete(String contributeId, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // op "delete" selects deletion on the same module.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("contributeid", contributeId);
    params.put("memberid", memberId);
    params.put("op", "delete");
    return getData("contribute", "common", params, classEntity, subscriber);
  }

  /**
   * 投稿列表 modules common:1
   */
  public <T> OpenCmsClient requestContributionList(String memberId, String status, int page,
      int pageSize, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // op "list" with paging and status.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("status", status);
    params.put("memberid", memberId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("op", "list");
    return getData("contribute", "common", params, classEntity, subscriber);
  }

  /**
   * 投稿统计 modules common:1
   */
  public <T> OpenCmsClient requestContributionStatistics(String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // op "stat" selects the statistics.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("memberid", memberId);
    params.put("op", "stat");
    return getData("contribute", "common", params, classEntity, subscriber);
  }

  /**
   * 发布投稿 modules common:1
   */
  public <T> OpenCmsClient sendContribution(String contributeId, String status, String title,
      String content, String thumbRatio, String thumb, String memberId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // POST with op "add" and all fields in the body.
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("contributeid", contributeId);
    params.put("status", status);
    params.put("title", title);
    params.put("content", content);
    params.put("thumb_ratio", thumbRatio);
    params.put("thumb", thumb);
    params.put("memberid", memberId);
    params.put("op", "add");
    return postData("contribute", "common", "common:1", params, classEntity, subscriber);
  }

  /**
   * 政民互动
   */
  public <T> OpenCmsClient requestPoliticianDetail(String contentId, String politicalSiteId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "political" parsed under "content".
    Params params = new Params();
    params.put("modules", "content:1");
    params.put("political_siteid", politicalSiteId);
    params.put("contentid", contentId);
    return getData("political", "content", params, classEntity, subscriber);
  }

  public <T> OpenCmsClient requestPoliticianList(int areaId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // -1 leaves page or pagesize out.
    Params params = new Params();
    params.put("modules", "home:1");
    params.put("areaid", areaId);
    if (page != -1) {
      params.put("page", "" + page);
    }
    if (pageSize != -1) {
      params.put("pagesize", "" + pageSize);
    }
    return getData("political", "home", params, classEntity, subscriber);
  }

  public <T> OpenCmsClient requestPoliticianLocationList(final Class<T> classEntity,
      final Subscriber<T> subscriber) {
    // Signed GET on "political" parsed under "area".
    Params params = new Params();
    params.put("modules", "area:1");
    return getData("political", "area", params, classEntity, subscriber);
  }

  /**
   * 物业概况 modules summary:1
   */
  public <T> OpenCmsClient requestPropertyInfo(String memberId, String propertyId,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "property" parsed under "summary".
    Params params = new Params();
    params.put("modules", "summary:1");
    params.put("memberid", memberId);
    params.put("propertyid", propertyId);
    return getData("property", "summary", params, classEntity, subscriber);
  }

  /**
   * 物业列表 modules common:1
   */
  public <T> OpenCmsClient requestPropertyList(String propertyId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "property" parsed under "common".
    Params params = new Params();
    params.put("modules", "common:1");
    params.put("propertyid", propertyId);
    params.put("page", page);
    params.put("pagesize", pageSize);
    return getData("property", "common", params, classEntity, subscriber);
  }

  /**
   * 物业关注 modules follow:1
   */
  public <T> OpenCmsClient requestPropertySubscribe(String memberId, String propertyId,
      String action, final Class<T> classEntity, final Subscriber<T> subscriber) {
    // action is passed through as given.
    Params params = new Params();
    params.put("modules", "follow:1");
    params.put("memberid", memberId);
    params.put("propertyid", propertyId);
    params.put("action", action);
    return getData("property", "follow", params, classEntity, subscriber);
  }

  /**
   * 我的物业列表 modules mycommon:1
   */
  public <T> OpenCmsClient requestMyPropertyList(String memberId, int page, int pageSize,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "property" parsed under "mycommon".
    Params params = new Params();
    params.put("modules", "mycommon:1");
    params.put("page", page);
    params.put("pagesize", pageSize);
    params.put("member_id", memberId);
    return getData("property", "mycommon", params, classEntity, subscriber);
  }

  /**
   * 获取VMS文件id modules vms:1
   *
   * @param fileName 文件名称
   * @param fileType 文件类型
   */
  public <T> OpenCmsClient getVmsFileId(String fileName, String fileType,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // file_type only when non-empty.
    Params params = new Params();
    params.put("modules", "vms:1");
    if (!TextUtils.isEmpty(fileType)) {
      params.put("file_type", fileType);
    }
    params.put("filename", fileName);
    return getData("upload", "vms", params, classEntity, subscriber);
  }

  /**
   * 上传查询 modules common:1
   *
   * @param vid 视频id
   */
  public <T> OpenCmsClient uploadQuery(String vid,
      final Class<T> classEntity, final Subscriber<T> subscriber) {
    // Signed GET on "uploadquery" parsed under "common".
    Params params = new Params();
    params.put("vid", vid);
    params.put("modules", "common:1");
    return getData("uploadquery", "common", params, classEntity, subscriber);
  }

  /**
   * Passed to onErrorResumeNext by all three parser transformers; it resumes with the same
   * Throwable, so the CmsException checks in the cache wrappers see the original exception type.
   */
  private class HandleError<T> implements Func1<Throwable, Observable<T>> {
    @Override
    public Observable<T> call(Throwable e) {
      return Observable.error(e);
    }
  }

}
