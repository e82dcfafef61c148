/*
 * Stand-in for the StringDialogCallback of the shared request extension (com.lzg.extend), which no
 * registry serves. While the request runs a wait dialog shows, where the context is an Activity.
 * The body is {"msgcode","msg","object"}: the success code goes to onSuccessResponse, any other
 * code shows msg as a toast, and a failed request shows a toast.
 */
package com.lzg.extend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringDialogCallback extends StringCallback {
    public static final String SUCCESS = "100";

    private final Context context;
    private Dialog dialog;

    public StringDialogCallback(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
        }
    }

    public abstract void onSuccessResponse(Response<String> response, String msg, String msgCode);

    @Override
    public void onStart() {
        if (dialog != null && !((Activity) context).isFinishing()) dialog.show();
    }

    @Override
    public void onSuccess(Response<String> response) {
        String msgCode;
        String msg;
        try {
            JSONObject json = new JSONObject(response.body());
            msgCode = json.optString("msgcode");
            msg = json.optString("msg");
        } catch (JSONException e) {
            toast("数据解析错误");
            return;
        }
        if (SUCCESS.equals(msgCode)) onSuccessResponse(response, msg, msgCode);
        else toast(msg);
    }

    @Override
    public void onError(Response<String> response) {
        toast("网络连接失败");
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void toast(String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
