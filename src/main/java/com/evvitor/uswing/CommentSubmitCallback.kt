/*
 * Handles a successful add-comment response by showing the server message and bumping the comment
 * counter. It then appends a local CommonData for the new comment and asks the adapter to redraw
 * the row at index.
 */
package com.evvitor.uswing

import android.content.Context
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

internal class CommentSubmitCallback(
    private val outer: CommentSubmitFunction,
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
            // comment_ctn is stored as a string, so it is parsed with toTextInt, incremented and
            // written back; for example, "4" becomes "5".
            data.comment_ctn =
                (data.comment_ctn.toTextInt() + 1).toString()

            // The new entry is built from the "token" and "nickName" preferences rather than from
            // the response body, and it is addressed to the tapped comment's author, so the list
            // shows the comment without a reload.
            itemComment.add(
                CommonData().also {
                    it.user_info_id = PreferencesUtils.getString(
                        this@CommentSubmitCallback.outer.outer.outer.outer.outer.outer,
                        "token",
                        ""
                    )
                    it.nick_name = PreferencesUtils.getString(
                        this@CommentSubmitCallback.outer.outer.outer.outer.outer.outer,
                        "nickName", ""
                    )

                    it.comment_user = this@CommentSubmitCallback.outer.outer.item.user_info_id
                    it.comment_nick_name = this@CommentSubmitCallback.outer.outer.item.nick_name

                    it.comment_info = text
                }
            )

            this@CommentSubmitCallback.outer.outer.outer.outer.outer.outer.mAdapter.notifyItemChanged(index)

        }

    }

}
