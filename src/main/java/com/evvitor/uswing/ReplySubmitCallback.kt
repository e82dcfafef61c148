/*
 * On a successful reply post, shows the server message and increments the string comment counter.
 * It then appends a local entry and redraws the row at index.
 */
package com.evvitor.uswing

import android.content.Context
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

internal class ReplySubmitCallback(
    private val outer: ReplySubmitFunction,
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

        with(outer.outer.outer.outer) {
            // toTextInt converts the stored string before one is added, so "0" becomes "1".
            data.comment_ctn =
                (data.comment_ctn.toTextInt() + 1).toString()

            // The sender fields come from the "token" and "nickName" preferences rather than the
            // response, so the list updates without reloading.
            itemComment.add(
                CommonData().also {
                    it.user_info_id = PreferencesUtils.getString(
                        this@ReplySubmitCallback.outer.outer.outer.outer.outer.outer,
                        "token",
                        ""
                    )
                    it.nick_name = PreferencesUtils.getString(
                        this@ReplySubmitCallback.outer.outer.outer.outer.outer.outer,
                        "nickName", ""
                    )

                    // Unlike CommentSubmitCallback, the addressee is copied from the tapped item's
                    // comment_user and comment_nick_name, matching the commentUser that
                    // ReplySubmitFunction sent.
                    it.comment_user = this@ReplySubmitCallback.outer.outer.item.comment_user
                    it.comment_nick_name = this@ReplySubmitCallback.outer.outer.item.comment_nick_name

                    it.comment_info = text
                }
            )

            this@ReplySubmitCallback.outer.outer.outer.outer.outer.outer.mAdapter.notifyItemChanged(index)

        }

    }

}
