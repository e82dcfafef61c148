/*
 * Toggles the current user's like on a post, using data.lctn as the state: "1" means liked. Liking
 * posts circleId to add_likes, with the stored token as a header. Unliking posts to delete_likes
 * instead. Local state changes only inside the success callbacks. On success, lctn flips and
 * like_ctn moves by one, and itemLike either gets a new head entry for the current user or loses
 * that user's entries. The adapter row at index is then redrawn.
 */
package com.evvitor.fragment

import android.view.View
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt
import org.jetbrains.anko.toast

/**
 * 点赞事件监听器
 */
class LikeClickListener(private val outer: StateInjector,
                        private val data: CommonData,
                        private val itemLike: ArrayList<CommonData>,
                        private val index: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (data.lctn != "1") {
            // Requests are tagged with outer.outer, so OkGo can cancel them by that tag.
            OkGo.post<String>(BaseHttp.add_likes)
                    .tag(outer.outer)
                    .headers("token", PreferencesUtils.getString(outer.outer.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(object : StringDialogCallback(outer.outer.activity) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            outer.outer.requireActivity().toast(msg)
                            data.lctn = "1"
                            // The count is stored as a string, so "3" becomes "4".
                            data.like_ctn = (data.like_ctn.toTextInt() + 1).toString()
                            // The entry is built from the stored preferences. It goes at position
                            // 0, so the newest liker is listed first.
                            itemLike.add(0, CommonData().apply {
                                user_head = PreferencesUtils.getString(outer.outer.activity, "userHead", "")
                                // user_info_id holds the token here. The unlike branch relies on
                                // this when it removes entries by comparing user_info_id with the
                                // token.
                                user_info_id = PreferencesUtils.getString(outer.outer.activity, "token", "")
                                nick_name = PreferencesUtils.getString(outer.outer.activity, "nickName", "")
                                circle_id = data.circle_id
                            })
                            outer.outer.mAdapter.notifyItemChanged(index)
                        }
                    })
        } else {
            OkGo.post<String>(BaseHttp.delete_likes)
                    .tag(outer.outer)
                    .headers("token", PreferencesUtils.getString(outer.outer.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(object : StringDialogCallback(outer.outer.activity) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            outer.outer.requireActivity().toast(msg)
                            data.lctn = "0"
                            // For example, a like_ctn of "4" becomes "3".
                            data.like_ctn = (data.like_ctn.toTextInt() - 1).toString()
                            itemLike.removeAll { it.user_info_id == PreferencesUtils.getString(outer.outer.activity, "token", "") }
                            outer.outer.mAdapter.notifyItemChanged(index)
                        }
                    })
        }
    }
}
