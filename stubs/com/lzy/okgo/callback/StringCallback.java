/* Stand-in for OkGo's StringCallback: the body is read as text. */
package com.lzy.okgo.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String convertResponse(ResponseBody body) throws IOException {
        return body.string();
    }
}
