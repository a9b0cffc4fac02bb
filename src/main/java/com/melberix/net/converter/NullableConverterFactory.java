/*
 * Wraps the response-body converter Retrofit would pick next, so a missing body or one with zero
 * declared length becomes null instead of reaching that converter.
 */
package com.melberix.net.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullableConverterFactory extends Converter.Factory {

    private NullableConverterFactory() {}

    public static NullableConverterFactory create() {
        return new NullableConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        //以传进来的Converter为委托对象

        Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // OkHttp reports an unknown length as -1, so only an explicit zero is
                // short-circuited and unknown lengths still go to the delegate.
                if (value == null || value.contentLength() == 0)
                    return null;
                return delegate.convert(value);
            }
        };
    }
}
