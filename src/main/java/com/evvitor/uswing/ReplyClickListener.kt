/*
 * Works like the comment listener, except that it compares item.comment_user with the token and
 * passes a ReplySubmitFunction. The reply therefore goes to the user that the tapped comment was
 * addressed to.
 */
package com.evvitor.uswing

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils

internal class ReplyClickListener(val outer: CommentBinding, val item: CommonData): View.OnClickListener {

    override fun onClick(v: View?) {
        val id = item.comment_user
        val myId = PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
        if (id == myId) return
        // 弹出评论框

        DialogHelper.showCommentDialog(
            outer.outer.outer.outer,
            ReplySubmitFunction(this))

    }

}
