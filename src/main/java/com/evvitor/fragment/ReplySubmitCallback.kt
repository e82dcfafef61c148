/*
 * Runs after a successful reply. It toasts the server message, raises the entry's comment count by
 * one, appends the reply to itemComment and redraws the entry's row at index.
 */
package com.evvitor.fragment

import android.app.Activity
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

internal class ReplySubmitCallback(val outer: ReplySubmitAction
                                   , val text: String, activity: Activity?)
    : StringDialogCallback(activity) {
    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
        Toast.makeText(this.outer.outer.outer.outer.outer.outer.requireActivity(), msg, Toast.LENGTH_SHORT).show()
        // The count is stored as text, so it is parsed with toTextInt, incremented and written
        // back: "3" becomes "4".
        this.outer.outer.outer.outer.data.comment_ctn = (this.outer.outer.outer.outer.data.comment_ctn.toTextInt() + 1).toString()
        this.outer.outer.outer.outer.itemComment.add(CommonData().apply {
            this.user_info_id = PreferencesUtils.getString(this@ReplySubmitCallback.outer.outer.outer.outer.outer.outer.activity, "token", "")
            this.nick_name = PreferencesUtils.getString(this@ReplySubmitCallback.outer.outer.outer.outer.outer.outer.activity, "nickName", "")
            // Unlike CommentSubmitCallback, the target copies the clicked item's comment_user and
            // comment_nick_name, so the reply addresses the same user that line addressed.
            this.comment_user = this@ReplySubmitCallback.outer.outer.item.comment_user
            this.comment_nick_name = this@ReplySubmitCallback.outer.outer.item.comment_nick_name
            this.comment_info = this@ReplySubmitCallback.text
        })
        this.outer.outer.outer.outer.outer.outer.mAdapter.notifyItemChanged(this.outer.outer.outer.outer.index)
    }
}
