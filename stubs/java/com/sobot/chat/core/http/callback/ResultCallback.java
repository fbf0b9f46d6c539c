// Stand-in for com.sobot.chat.core.http.callback.ResultCallback (the Sobot customer-service SDK).
package com.sobot.chat.core.http.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Receives the outcome of OkHttpUtils.execute on the main thread: the body text of a 2xx
 * answer, or the failure (network error, cancel, or a non-2xx status).
 */
public abstract class ResultCallback {

    /** Called with the built request just before it is sent. */
    public void onBefore(Request request) {
    }

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);
}
