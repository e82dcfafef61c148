/*
 * Handles a click on a comment row's view. Unless the tapped comment's comment_user equals the
 * stored "token" preference, it opens a comment dialog and posts the entered text as a reply aimed
 * at that comment_user. On success it patches the cached circle data and its comment list, then
 * redraws the row. The context, the preferences and the adapter are all reached through the
 * outer.outer.outer.outer chain.
 */
package com.evvitor.uswing

import android.view.View
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

class CommentUserClickListener(
    private val outer: CommentBinding,
    private val item: CommonData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Replying to oneself is not allowed
        if (item.comment_user ==
            PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
        ) return

        // The callback gets the dialog's text. An empty string only shows a toast and returns, so
        // no request is sent.
        DialogHelper.showCommentDialog(
            outer.outer.outer.outer
        ) { comment ->
            if (comment.isEmpty()) {
                Toast.makeText(outer.outer.outer.outer, "请输入评论内容", Toast.LENGTH_SHORT).show()
                return@showCommentDialog
            }

            // A multipart POST tagged with the same context, so OkGo can cancel it by that tag. It
            // attaches the circle's circle_id and sends item.comment_user as the user being
            // answered.
            OkGo.post<String>(BaseHttp.add_comment)
                .tag(outer.outer.outer.outer)
                .isMultipart(true)
                .headers("token", PreferencesUtils.getString(outer.outer.outer.outer, "token", ""))
                .params("circleId", outer.outer.data.circle_id)
                .params("info", comment)
                .params("commentUser", item.comment_user)
                .execute(object : StringDialogCallback(outer.outer.outer.outer.baseContext) {
                    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                        Toast.makeText(outer.outer.outer.outer, msg, Toast.LENGTH_SHORT).show()
                        // The count is kept as a string. It is parsed, incremented and written
                        // back, so "4" becomes "5".
                        outer.outer.data.comment_ctn = (toTextInt(outer.outer.data.comment_ctn) + 1).toString()
                        // Appends a local copy of the new comment instead of reloading the list.
                        // The author comes from the stored token and nickName preferences, and the
                        // target fields are copied from the tapped item's comment_user and
                        // comment_nick_name.
                        outer.outer.itemComment.add(
                            CommonData().apply {
                                user_info_id = PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
                                nick_name = PreferencesUtils.getString(outer.outer.outer.outer, "nickName", "")
                                comment_user = item.comment_user
                                comment_nick_name = item.comment_nick_name
                                comment_info = comment
                            }
                        )
                        // Rebinds only this circle's row, so the new count and comment appear.
                        outer.outer.outer.outer.mAdapter.notifyItemChanged(outer.outer.index)
                    }
                })
        }
    }
}
