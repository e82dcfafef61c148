/*
 * Opens the comment dialog when a comment row is tapped, and the dialog's text goes to
 * CommentSubmitFunction. The tap does nothing when the row's user_info_id equals the stored
 * "token" preference.
 */
package com.evvitor.uswing

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils

internal class CommentClickListener(val outer: CommentBinding, val item: CommonData): View.OnClickListener {

    override fun onClick(v: View?) {
        val id = item.user_info_id
        val myId = PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
        if (id == myId) return
        // 弹出评论框

        DialogHelper.showCommentDialog(
            outer.outer.outer.outer,
            CommentSubmitFunction(this))

    }

}
