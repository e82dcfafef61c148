/*
 * Toggles the signed-in user's like on one feed post when its like control is tapped, choosing by
 * data.lctn ("1" means already liked). Either way it posts the post's circle_id, with the stored
 * token as a header. A like's success updates the shared CommonData in place, puts the user first
 * in itemLike and has the screen's adapter redraw the row at index. An unlike's success is handled
 * by LikeDeleteCallback, which reaches data, itemLike, index and the screen through this object.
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

class StateLikeClick internal constructor(
        private val parent: StateRowBinder,
        val data: CommonData,
        val itemLike: ArrayList<CommonData>,
        val index: Int) : View.OnClickListener {

    /**
     * LikeDeleteCallback gets at the screen through this, as outer.outer.activity.
     */
    val outer: StateRowBinder get() = parent

    override fun onClick(v: View) {
        // Any value but "1", such as "0" or an empty string, counts as not liked, so the tap adds
        // a like.
        if (data.lctn != "1") {
            //未点赞
            OkGo.post<String>(BaseHttp.add_likes).tag(parent.activity)
                    .headers("token", PreferencesUtils.getString(parent.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(object : StringDialogCallback(parent.activity.baseContext) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            Toast.makeText(parent.activity, msg, Toast.LENGTH_SHORT).show()
                            data.lctn = "1"
                            // toTextInt gives 0 for text that is no number, so a like_ctn of ""
                            // becomes "1", while "12" becomes "13".
                            val value = data.like_ctn.toTextInt() + 1
                            data.like_ctn = value.toString()
                            val newItem = CommonData()
                            newItem.user_head = PreferencesUtils.getString(parent.activity, "userHead", "")
                            newItem.user_info_id = PreferencesUtils.getString(parent.activity, "token", "")
                            newItem.nick_name = PreferencesUtils.getString(parent.activity, "nickName", "")
                            newItem.circle_id = data.circle_id
                            // The entry goes in at position 0 so that the user's own head shows
                            // first. The list is changed in place and then redrawn by
                            // notifyItemChanged.
                            itemLike.add(0, newItem)
                            parent.activity.mAdapter.notifyItemChanged(index)
                        }
                    })
        } else {
            // 取消点赞
            OkGo.post<String>(BaseHttp.delete_likes).tag(parent.activity)
                    .headers("token", PreferencesUtils.getString(parent.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .execute(LikeDeleteCallback(this, parent.activity.baseContext))
        }
    }

}
