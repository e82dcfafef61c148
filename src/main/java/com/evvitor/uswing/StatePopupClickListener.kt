/*
 * Opens the per-post action popup and carries out the chosen action. The popup gets the friendctn
 * flag and a follow label taken from fctn. The callback then either posts a follow or unfollow
 * request with the stored token and the poster's send_user, or starts ReportActivity or
 * CoachAddActivity. After a follow request succeeds, it flips data.fctn and asks the activity's
 * adapter to rebind row index, so the next popup shows the other label.
 */
package com.evvitor.uswing

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils

class StatePopupClickListener(
        private val binder: StateRowBinder,
        private val data: CommonData,
        private val index: Int): View.OnClickListener{

    override fun onClick(v: View) {

        DialogHelper.showRightPopup(binder.activity, v,
                data.friendctn == "1", if (data.fctn == "1") "已关注" else "关注",
                null) { s ->
            val intent: Intent?

            when (s) {
                "关注" -> {
                    // This runs only when fctn is not "1". The local flag changes only inside
                    // onSuccessResponse, so a failed request leaves the row as it was.
                    OkGo.post<String>(BaseHttp.add_coach_follow).tag(binder.activity)
                            .headers("token", PreferencesUtils.getString(binder.activity, "token", ""))
                            .params("certificationId", data.send_user)
                            .execute(object : StringDialogCallback(binder.activity.baseContext) {
                                override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                                    Toast.makeText(binder.activity, msg, Toast.LENGTH_SHORT).show()

                                    //刷新数据，更新页面
                                    data.fctn = "1"

                                    // index must be this row's position in mAdapter. Rebinding the
                                    // row rereads fctn, so "0" becoming "1" turns the label from
                                    // 关注 into 已关注.
                                    binder.activity.mAdapter.notifyItemChanged(index)
                                }
                            })
                }
                "已关注" -> {
                    OkGo.post<String>(BaseHttp.delete_follow).tag(binder.activity)
                            .headers("token", PreferencesUtils.getString(binder.activity, "token", ""))
                            .params("certificationId", data.send_user)
                            .execute(object : StringDialogCallback(binder.activity.baseContext) {
                                override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {

                                    Toast.makeText(binder.activity, msg, Toast.LENGTH_SHORT).show()

                                    //刷新数据，更新页面
                                    data.fctn = "0"

                                    binder.activity.mAdapter.notifyItemChanged(index)
                                }
                            })
                }
                "举报" -> {
                    // intent is set only in the two activity branches and used at once; any label
                    // other than the four handled ones does nothing.
                    intent = Intent(binder.activity, ReportActivity::class.java)
                    intent.putExtra("circleId", data.circle_id)
                    binder.activity.startActivity(intent)
                }
                "好友" -> {
                    intent = Intent(binder.activity, CoachAddActivity::class.java)
                    intent.putExtra("toUserId", data.send_user)
                    binder.activity.startActivity(intent)
                }
            }
        }
    }
}
