/*
 * After a successful request it shows the server message and subtracts the given text, parsed with
 * toTextInt, from mIntegral on the object four outer links up.
 */
package com.evvitor.fragment

import android.app.Activity
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.utils.toTextInt

internal class IntegralDeductCallback(val outer: CommentBinding
                                      , val text: String, activity: Activity?)
    : StringDialogCallback(activity) {
    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
        Toast.makeText(this.outer.outer.outer.outer.requireActivity(), msg, Toast.LENGTH_SHORT).show()
        // For example, text "10" lowers mIntegral by 10.
        this.outer.outer.outer.outer.mIntegral -= text.toTextInt()
    }
}
