// Stand-in for com.sobot.chat.core.http.call.RequestFactory (the Sobot customer-service SDK).
package com.sobot.chat.core.http.call;

import com.sobot.chat.core.http.callback.ResultCallback;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** Builds a request for RequestCall: a GET of the url, or a form POST when params are given. */
public class RequestFactory {

    private final String url;
    private final Map<String, String> params;

    public RequestFactory(String url) {
        this(url, null);
    }

    /** A null params map means GET; otherwise the params are posted as a url-encoded form. */
    public RequestFactory(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public Request createRequest(ResultCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.post(form.build());
        }
        return builder.build();
    }
}
