/*
 * Handles text from the reply dialog, and empty text gets a toast with no request. Otherwise a
 * multipart post to add_comment sends the circle id, the text and the tapped item's comment_user.
 * ReplySubmitCallback applies the result.
 */
package com.evvitor.uswing

import android.widget.Toast
import com.lzy.okgo.OkGo
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils

internal class ReplySubmitFunction(val outer: ReplyClickListener): (String)->Unit {

    override fun invoke(it: String) {

        if (it.isEmpty()){
            Toast.makeText(
                outer.outer.outer.outer.outer,
                "请输入评论内容",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // This uses the same endpoint, headers and tag as a new comment, and only the commentUser
        // value differs.
        OkGo
            .post<String>(BaseHttp.add_comment)
            .tag(outer.outer.outer.outer.outer)
            .isMultipart(true)
            .headers("token", PreferencesUtils.getString(outer.outer.outer.outer.outer, "token", ""))
            .params("circleId", outer.outer.outer.data.circle_id)
            .params("info", it)
            .params("commentUser", outer.item.comment_user).execute(
                ReplySubmitCallback(this, it, outer.outer.outer.outer.outer.baseContext)
            )


    }

}
