/*
 * Lets Retrofit turn response bodies into typed objects and request objects into JSON bodies,
 * using fastjson for both directions.
 */
package com.drabetro.ctmediacloud.converter;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter on fastjson. A raw ResponseBody is left to Retrofit, which the API services
 * ask for; other types are read from and written as JSON.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null declines the type, so Retrofit moves on to another converter and the
        // caller receives the body as it is.
        if (type == ResponseBody.class) {
            return null;
        }
        return (Converter<ResponseBody, Object>) body -> {
            try {
                // Reads the whole body as a string, then parses it into the requested type,
                // generics included; the finally closes the body even when parsing throws.
                return JSON.parseObject(body.string(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == RequestBody.class) {
            return null;
        }
        // Any value is serialised to JSON bytes and sent with the UTF-8 JSON media type.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON_TYPE, JSON.toJSONBytes(value));
    }
}
