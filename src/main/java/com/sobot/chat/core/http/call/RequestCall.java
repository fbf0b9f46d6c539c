/*
 * Wraps one HTTP request produced by a RequestFactory and turns it into an OkHttp Call, optionally
 * with its own timeouts. Timeout setters are chained before buildCall. execute2 hands the call to
 * OkHttpUtils together with a callback, while executeSync runs it on the calling thread. The built
 * call and request are kept, so the getters and cancel can use them after building.
 */
package com.sobot.chat.core.http.call;

import com.sobot.chat.core.http.OkHttpUtils;
import com.sobot.chat.core.http.callback.ResultCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall
{
    private RequestFactory requestFactory;
    private Call call;
    private Request request;
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;
    private OkHttpClient client;

    public RequestCall(RequestFactory requestFactory)
    {
        this.requestFactory= requestFactory;
    }

    public RequestCall setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestCall setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public RequestCall setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Call buildCall(ResultCallback callback)
    {
        request = buildRequest(callback);
        // With no timeout set, the shared client is used as it is. Otherwise a client derived from
        // it is built. For example, calling only setReadTimeout(5000) gives read 5000 ms, and
        // write and connect 10000 ms each.
        if (readTimeout <= 0&&writeTimeout <= 0&&connectTimeout<=0) {
            call= OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        } else {
            // These lines overwrite the fields with the defaults, so a later buildCall treats all
            // three timeouts as set.
            readTimeout = readTimeout > 0 ? readTimeout : 10*1000;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10*1000;
            connectTimeout = connectTimeout > 0 ? connectTimeout :10*1000;
            client=OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();
            call=client.newCall(request);
        }
        return call;
    }

    private Request buildRequest(ResultCallback callback)
    {
        return requestFactory.createRequest(callback);
    }
    
    public void execute2(ResultCallback callback)
    {
        buildCall(callback);
       // onBefore sees the built request before the call is handed over for execution.
       if (callback != null)
            callback.onBefore(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }
    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    public Response executeSync() throws IOException {

        // Passes a null callback to the factory. call.execute() then blocks until the response
        // arrives or an IOException is thrown.
        buildCall(null);
        return call.execute();

    }
    public void cancel()
    {
        // Before buildCall has run there is no call, so cancel does nothing.
        if(call!=null){
            call.cancel();
        }
    }
}
