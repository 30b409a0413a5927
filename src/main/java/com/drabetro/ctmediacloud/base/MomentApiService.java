package com.drabetro.ctmediacloud.base;

import java.util.List;
import java.util.Map;

import okhttp3.a0;
import okhttp3.c0;
import okhttp3.w;

import retrofit2.p.a_2;
import retrofit2.p.d_2;
import retrofit2.p.e_2;
import retrofit2.p.f_2;
import retrofit2.p.k;
import retrofit2.p.l;
import retrofit2.p.o;
import retrofit2.p.q;
import retrofit2.p.s;
import retrofit2.p.u;
import retrofit2.p.x;

import rx.c_2;

public interface MomentApiService {

    /**
     * This is built into every Accept header below. With "v1" the header reads
     * Accept:application/vnd.group.v1+json, so changing it changes all endpoints except
     * postJsonData.
     */
    String versionCode = "v1";

    @l
    @o("{api}")
    @k({"Accept:application/vnd.group." + versionCode + "+json"})
    c_2<c0> uploadFile(@s("api") String module, @u Map<String, String> params, @q List<w.b_2> file_arr);

    /**
     * This overload takes a single w.b_2; the one above takes a List of them.
     */
    @l
    @o("{api}")
    @k({"Accept:application/vnd.group." + versionCode + "+json"})
    c_2<c0> uploadFile(@s("api") String module, @u Map<String, String> params, @q w.b_2 file);

    /**
     * 上传文件，第一个参数就是url
     *
     * @param url
     * @param params
     * @param file
     * @return
     */
    @l
    @o
    @k({"Accept:application/vnd.group." + versionCode + "+json"})
    c_2<c0> uploadFileWithUrl(@x String url, @u Map<String, String> params, @q w.b_2 file);


    //所有POST请求
    @e_2
    @o
    @k({"Accept:application/vnd.group." + versionCode + "+json"})
    c_2<c0> postUrlData(@x String url, @d_2 Map<String, String> params);

    //所有GET请求
    @f_2
    @k({"Accept:application/vnd.group." + versionCode + "+json"})
    c_2<c0> getUrlData(@x String url, @u Map<String, String> params);

    /**
     * This sets its own JSON headers and does not use versionCode.
     */
    @o
    @k({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    c_2<c0> postJsonData(@x String url, @a_2 a0 body);
}
