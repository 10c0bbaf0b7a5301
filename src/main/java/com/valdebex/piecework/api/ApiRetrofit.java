/*
 * Builds one Retrofit client on first use and hands out its ApiService. The base URL is read only
 * once, in the constructor, so a value stored under BASE_SERVER_URL later takes effect only in a
 * new process.
 */
package com.valdebex.piecework.api;

import com.valdebex.piecework.MyApplication;
import com.valdebex.piecework.R;
import com.valdebex.piecework.util.SharedUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 只创建一次，服务器地址取 SharedUtil 的 "BASE_SERVER_URL"（Yunminselecor 写入），没有时取默认地址
 */
public class ApiRetrofit {

    private static ApiRetrofit apiRetrofit;
    private ApiService apiService;

    private ApiRetrofit() {
        String baseUrl = SharedUtil.getString("BASE_SERVER_URL");
        if (baseUrl == null) {
            baseUrl = MyApplication.getContext().getString(R.string.base_server_url);
        }
        // Retrofit rejects a base URL that does not end in a slash, so one is appended; a path
        // ending in api becomes api/.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Requests use a 10 second connect timeout and a 20 second read timeout. Each Observable
        // from ApiService is backed by this client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // 标量转换器在前，Observable<String> 拿到原始的返回内容
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiRetrofit getInstance() {
        if (apiRetrofit == null) {
            synchronized (ApiRetrofit.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // building a client.
                if (apiRetrofit == null) {
                    apiRetrofit = new ApiRetrofit();
                }
            }
        }
        return apiRetrofit;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
