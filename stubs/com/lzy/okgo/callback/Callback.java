/* Stand-in for OkGo's request callback: onStart and onFinish bracket onSuccess or onError, all on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class Callback<T> {
    /** Turns the body into T; runs on the network thread. */
    public abstract T convertResponse(ResponseBody body) throws IOException;

    public void onStart() {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
