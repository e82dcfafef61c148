/*
 * Takes the text entered in the comment dialog and rejects empty input with a toast. Otherwise it
 * posts the text as a multipart request with the circle id and the tapped comment's user_info_id
 * as commentUser. CommentSubmitCallback updates the list on success.
 */
package com.evvitor.uswing

import android.widget.Toast
import com.lzy.okgo.OkGo
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils

internal class CommentSubmitFunction(val outer: CommentClickListener): (String)->Unit {

    override fun invoke(it: String) {

        if (it.isEmpty()){
            Toast.makeText(
                outer.outer.outer.outer.outer,
                "请输入评论内容",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The request is tagged with the Context so that OkGo calls taking a tag can act on it,
        // and the stored token is sent as a header.
        OkGo
            .post<String>(BaseHttp.add_comment)
            .tag(outer.outer.outer.outer.outer)
            .isMultipart(true)
            .headers("token", PreferencesUtils.getString(outer.outer.outer.outer.outer, "token", ""))
            .params("circleId", outer.outer.outer.data.circle_id)
            .params("info", it)
            .params("commentUser", outer.item.user_info_id).execute(
                CommentSubmitCallback(this, it, outer.outer.outer.outer.outer.baseContext)
            )


    }

}
