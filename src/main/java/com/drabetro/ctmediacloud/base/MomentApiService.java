/*
 * Declares Retrofit endpoints that return raw ResponseBody Observables, leaving parsing to
 * callers. Every method except postJsonData sends an Accept header built from versionCode. The
 * multipart uploads and the GET request carry params in the query string, postUrlData sends them
 * as form fields, and postJsonData sends a JSON RequestBody.
 */
package com.drabetro.ctmediacloud.base;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface MomentApiService {

    /**
     * This must stay a compile-time constant, because annotation values such as the Accept headers
     * accept only constants. For "v1" the header reads application/vnd.group.v1+json.
     */
    String versionCode = "v1";

    @Multipart
    @POST("{api}")
    @Headers({"Accept:application/vnd.group." + versionCode + "+json"})
    Observable<ResponseBody> uploadFile(@Path("api") String module, @QueryMap Map<String, String> params, @Part List<MultipartBody.Part> file_arr);

    /**
     * This overload takes a single MultipartBody.Part; the one above takes a List of them.
     */
    @Multipart
    @POST("{api}")
    @Headers({"Accept:application/vnd.group." + versionCode + "+json"})
    Observable<ResponseBody> uploadFile(@Path("api") String module, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * 上传文件，第一个参数就是url
     *
     * @param url
     * @param params
     * @param file
     * @return
     */
    @Multipart
    @POST
    @Headers({"Accept:application/vnd.group." + versionCode + "+json"})
    Observable<ResponseBody> uploadFileWithUrl(@Url String url, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);


    //所有POST请求
    @FormUrlEncoded
    @POST
    @Headers({"Accept:application/vnd.group." + versionCode + "+json"})
    Observable<ResponseBody> postUrlData(@Url String url, @FieldMap Map<String, String> params);

    //所有GET请求
    @GET
    @Headers({"Accept:application/vnd.group." + versionCode + "+json"})
    Observable<ResponseBody> getUrlData(@Url String url, @QueryMap Map<String, String> params);

    @POST
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    Observable<ResponseBody> postJsonData(@Url String url, @Body RequestBody body);
}
