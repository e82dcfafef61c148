/*
 * Click handler on a comment row. Unless the comment's author matches the stored token, it opens
 * the comment dialog with a CommentSubmitAction that targets that author.
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils

internal class CommentClickListener(val outer: CommentBinding, val item: CommonData) : View.OnClickListener {
    override fun onClick(v: View) {
        // 不能回复自己
        if (this.item.user_info_id
                == PreferencesUtils.getString(this.outer.outer.outer.outer.activity, "token", "")) return

        DialogHelper.showCommentDialog(this.outer.outer.outer.outer, CommentSubmitAction(this))
    }
}
