/*
 * Stand-in for OkGo's POST request builder: a form (or multipart) body of string params, headers
 * and a tag, sent by OkHttp; the callback hears the outcome on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostRequest<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private boolean multipart;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.set(name, value);
        return this;
    }

    public PostRequest<T> params(String name, String value) {
        params.put(name, value);
        return this;
    }

    public void execute(final Callback<T> callback) {
        callback.onStart();
        // Sent at once with no cache mode, retry or progress callbacks, which OkGo's own request
        // offers.
        Request request = new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body()).build();
        OkGo.CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, 0, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try (okhttp3.Response r = response) {
                    T body = callback.convertResponse(r.body());
                    result = new Response<>(body, r.code(), r.isSuccessful() ? null : new IOException("HTTP " + r.code()));
                } catch (IOException e) {
                    result = new Response<>(null, response.code(), e);
                }
                deliver(callback, result);
            }
        });
    }

    private RequestBody body() {
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) builder.addFormDataPart(p.getKey(), p.getValue());
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) builder.add(p.getKey(), p.getValue());
        return builder.build();
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
