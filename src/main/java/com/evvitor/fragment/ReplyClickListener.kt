/*
 * Click handler on a reply line. Unless the replied-to user (comment_user) matches the stored
 * token, it opens the comment dialog with a ReplySubmitAction aimed at that user.
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils

internal class ReplyClickListener(val outer: CommentBinding, val item: CommonData) : View.OnClickListener {
    override fun onClick(v: View) {
        // 不能回复自己
        if (this.item.comment_user
                == PreferencesUtils.getString(this.outer.outer.outer.outer.activity, "token", "")) return

        DialogHelper.showCommentDialog(this.outer.outer.outer.outer, ReplySubmitAction(this))
    }
}
