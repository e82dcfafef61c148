/*
 * Handles a tap on a post's comment action. A dialog collects the text, and empty text is rejected
 * with a toast. Otherwise the text is sent as a multipart POST with the stored token and the
 * post's circle_id. On success, the post object and its comment list are updated in place, and
 * only that adapter row is redrawn.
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

internal class PostCommentClickListener(val outer: StateRowBinder, val data: CommonData, private val itemComment: ArrayList<CommonData>,
                                    private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        DialogHelper.showCommentDialog(outer.outer) { content: String ->
            if (content.isEmpty()) {
                Toast.makeText(outer.outer, "请输入评论内容", Toast.LENGTH_SHORT).show()
                // Returns from the dialog lambda only, so no request is sent for empty input.
                return@showCommentDialog
            }
            OkGo.post<String>(BaseHttp.add_comment)
                    .tag(outer.outer)
                    .isMultipart(true)
                    .headers("token", PreferencesUtils.getString(outer.outer, "token", ""))
                    .params("circleId", data.circle_id)
                    .params("info", content)
                    .params("commentUser", "")
                    .execute(object : StringDialogCallback(outer.outer.baseContext) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            Toast.makeText(outer.outer, msg, Toast.LENGTH_SHORT).show()
                            // The count is kept as a string; for example, a count that toTextInt
                            // reads as 5 is stored back as "6".
                            data.comment_ctn = (toTextInt(data.comment_ctn) + 1).toString()
                            val mData = CommonData()
                            // user_info_id is set to the stored token, the same value
                            // RemoveLikePredicate matches to find the current user's own entries.
                            mData.user_info_id = PreferencesUtils.getString(outer.outer, "token", "")
                            mData.nick_name = PreferencesUtils.getString(outer.outer, "nickName", "")
                            mData.comment_info = content
                            itemComment.add(mData)

                            // index must be the adapter position of data, or a different row is
                            // redrawn with the new count and comment.
                            outer.outer.mAdapter.notifyItemChanged(index)
                        }
                    })
        }
    }
}
