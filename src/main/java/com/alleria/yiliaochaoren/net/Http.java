/*
 * Gives one shared Retrofit service whose base URL is whatever UrlHelper.TEST_URL holds when the
 * call is made. An OkHttp interceptor adds the stored token to each request, and responses come
 * back as raw strings or Gson-parsed beans through RxJava2 call adapters.
 */
package com.alleria.yiliaochaoren.net;

import android.text.TextUtils;

import com.alleria.yiliaochaoren.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit HttpService on UrlHelper.TEST_URL. The service is cached and rebuilt when
 * TEST_URL changes; the login token (SP "usertoken") is read on every request and sent in the
 * "token" header when set.
 */
public class Http {

    private static HttpService httpService;
    /**
     * The base URL the cached service was built with; a change of TEST_URL is detected by
     * comparing against it.
     */
    private static String builtUrl;

    /**
     * synchronized keeps two threads from building the service at the same time and then
     * overwriting each other's fields.
     */
    public static synchronized HttpService getHttpService() {
        String url = UrlHelper.TEST_URL;
        // It is rebuilt only on the first call or after the URL changes; otherwise every caller
        // gets the same instance.
        if (httpService == null || !url.equals(builtUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The token is read on each request, not when the client is built, so
                            // logging in or out takes effect without a rebuild.
                            String token = (String) SPUtils.getData("usertoken", "");
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any "token" header already on the request;
                                // with an empty token the request goes out unchanged.
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            httpService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpService.class);
            builtUrl = url;
        }
        return httpService;
    }
}
