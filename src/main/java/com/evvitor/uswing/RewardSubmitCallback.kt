/*
 * On a successful reward post, shows the server message and subtracts the rewarded amount from the
 * locally held mIntegral. Later checks in RewardSubmitFunction then see the lowered balance.
 */
package com.evvitor.uswing

import android.content.Context
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.utils.toTextInt

internal class RewardSubmitCallback(
    private val outer: RewardSubmitFunction,
    private val text: String,

    activity: Context

): StringDialogCallback(activity) {

    override fun onSuccessResponse(
        response: Response<String>,
        msg: String,
        msgCode: String
    ) {

        Toast.makeText(
            outer.outer.outer.outer.outer.outer,
            msg,
            Toast.LENGTH_SHORT
        ).show()

        // For example, an mIntegral of 100 and a text of "30" leave 70.
        outer.outer.outer.outer.outer.outer.mIntegral -= text.toTextInt()

    }

}
