/*
 * Toggles the current user's like on a post. When lctn is "1" the post is already liked, so a
 * click posts to delete_likes; otherwise it posts to add_likes. Both requests carry the stored
 * token header and circleId. Only after a successful response does it flip lctn, change like_ctn
 * by one and edit itemLike, the list LikeListAction shows. It then asks the activity's adapter to
 * rebind the row at index so the count and avatars refresh.
 */
package com.evvitor.uswing

import android.view.View
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

/**
 * data and itemLike are changed in place, so they must be the same objects the row binds from.
 * index must be that row's adapter position for the refresh to reach it.
 */
class LikeClickListener<T : Any>(private val injector: StateInjector<T>, private val data: CommonData, private val itemLike: ArrayList<CommonData>, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (data.lctn != "1") {
            //点赞
            OkGo.post<String>(BaseHttp.add_likes).tag(injector.activity)
                    .headers("token", PreferencesUtils.getString(injector.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(object : StringDialogCallback(injector.activity.baseContext) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            Toast.makeText(injector.activity, msg, Toast.LENGTH_SHORT).show()
                            data.lctn = "1"
                            val likeCount = data.like_ctn.toTextInt()
                            data.like_ctn = (likeCount + 1).toString()

                            //更新点赞列表
                            itemLike.add(0, CommonData().apply {
                                user_head = PreferencesUtils.getString(injector.activity, "userHead", "")
                                user_info_id = PreferencesUtils.getString(injector.activity, "token", "")
                                nick_name = PreferencesUtils.getString(injector.activity, "nickName", "")
                                circle_id = data.circle_id
                            })
                            // 通知局部更新
                            injector.activity.mAdapter.notifyItemChanged(index)
                        }
                    })
        } else {
            //取消点赞
            OkGo.post<String>(BaseHttp.delete_likes).tag(injector.activity)
                    .headers("token", PreferencesUtils.getString(injector.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(object : StringDialogCallback(injector.activity.baseContext) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            Toast.makeText(injector.activity, msg, Toast.LENGTH_SHORT).show()
                            data.lctn = "0"
                            val likeCount = data.like_ctn.toTextInt()
                            data.like_ctn = (likeCount - 1).toString()
                            //更新点赞列表
                            itemLike.removeAll { it.user_info_id == PreferencesUtils.getString(injector.activity, "token", "") }
                            // 通知局部更新
                            injector.activity.mAdapter.notifyItemChanged(index)
                        }
                    })
        }
    }
}
