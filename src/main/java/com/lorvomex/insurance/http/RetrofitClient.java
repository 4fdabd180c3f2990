/*
 * Builds, on the first getInstance call, the single OkHttpClient and Retrofit the app shares, and
 * hands out ApiService proxies from them. The Gson from getGson, with StringTypeAdapter
 * registered, is created lazily and reused by the converter factory. The constructor calls
 * getGson, so that Gson exists before Retrofit is built.
 */
package com.lorvomex.insurance.http;

import com.lorvomex.insurance.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {
    private static RetrofitClient instance = null;
    private OkHttpClient okHttpClient;
    private static Gson gson;
    private Retrofit retrofit;

    private RetrofitClient() {
        // BODY level makes the interceptor write every request body into a buffer to log it; that
        // is the extra body write ProgressRequestBody stays silent on.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d("日志：" + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);

        // Sets 10-second limits for connect, read and write; retryOnConnectionFailure lets OkHttp
        // retry a failed connection on its own.
        okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();


        // The base URL comes from the insurance.api.url system property when it is set; Retrofit
        // rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("insurance.api.url", "http://www.api-host.example/"))
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringTypeAdapter())
                    .create();
        }
        return gson;
    }

    public ApiService getApiService() {
        return retrofit.create(ApiService.class);
    }
}
