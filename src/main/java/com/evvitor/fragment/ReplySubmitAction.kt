/*
 * Posts text from the comment dialog to add_comment, with commentUser set to the clicked item's
 * comment_user rather than its author. Empty text shows a toast and sends nothing.
 */
package com.evvitor.fragment

import android.widget.Toast
import com.lzy.okgo.OkGo
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils

internal class ReplySubmitAction(val outer: ReplyClickListener) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isEmpty()) {
            Toast.makeText(this.outer.outer.outer.outer.outer.requireActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show()
            return
        }

        // Same request shape as a direct comment, tagged with the host so OkGo can cancel it.
        // ReplySubmitCallback keeps the text for the local update.
        OkGo.post<String>(BaseHttp.add_comment)
                .tag(this.outer.outer.outer.outer.outer)
                .isMultipart(true)
                .headers("token", PreferencesUtils.getString(this.outer.outer.outer.outer.outer.activity, "token", ""))
                .params("circleId", this.outer.outer.outer.data.circle_id)
                .params("info", text)
                .params("commentUser", this.outer.item.comment_user)
                .execute(ReplySubmitCallback(this, text, this.outer.outer.outer.outer.outer.activity))
    }
}
