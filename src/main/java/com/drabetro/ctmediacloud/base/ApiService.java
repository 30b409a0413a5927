/*
 * Retrofit description of the CMS endpoints; each one returns the raw body as an Observable for
 * the caller to parse.
 */
package com.drabetro.ctmediacloud.base;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The CMS API of CTMediaCloudRequest: `<base><api>?modules=<name>:<ver>&...`.
 */
public interface ApiService {

    /**
     * The full URL is given per call, and params become the query string.
     */
    @GET
    Observable<ResponseBody> getUrlData(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Sends params as a form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postUrlData(@Url String url, @FieldMap Map<String, String> params);

    /**
     * {api} is replaced by module relative to the base URL; the overload below takes a list of
     * parts instead of one.
     */
    @Multipart
    @POST("{api}")
    Observable<ResponseBody> uploadFile(@Path("api") String module, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    @Multipart
    @POST("{api}")
    Observable<ResponseBody> uploadFile(@Path("api") String module, @QueryMap Map<String, String> params, @Part List<MultipartBody.Part> files);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
