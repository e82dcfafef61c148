/*
 * Rewards a post's author with points when the reward control is tapped. A post the user sent is
 * refused at once by comparing send_user with the stored token. Otherwise DialogHelper's reward
 * dialog opens with the screen's current points, mIntegral. A typed amount that is a positive
 * whole number no greater than mIntegral is posted to add_reward with the circle id. On success,
 * mIntegral drops by that amount, the post's reward_ctn rises by one and the row at index is
 * redrawn.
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

class StateRewardClick internal constructor(
        private val parent: StateRowBinder,
        private val data: CommonData,
        private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // This check runs before the dialog opens, so no request is ever sent for one's own post.
        if (data.send_user == PreferencesUtils.getString(parent.activity, "token", "")) {
            Toast.makeText(parent.activity, "不能打赏给自己", Toast.LENGTH_SHORT).show()
            return
        }
        DialogHelper.showRewardDialog(parent.activity, parent.activity.mIntegral) { rewardValue ->
            if (rewardValue.isNotEmpty() && rewardValue.toTextInt() > 0) {
                // 校验数值范围
                if (rewardValue.toTextInt() > parent.activity.mIntegral) {
                    // With mIntegral 50 and "80" typed, this shows a toast and leaves only the
                    // lambda, so no request goes out.
                    Toast.makeText(parent.activity, "当前积分不足", Toast.LENGTH_SHORT).show()
                    return@showRewardDialog
                }

                OkGo.post<String>(BaseHttp.add_reward).tag(parent.activity)
                        .headers("token", PreferencesUtils.getString(parent.activity, "token", ""))
                        .params("circleId", data.circle_id)
                        .params("rewardSum", rewardValue)
                        .execute(object : StringDialogCallback(parent.activity.baseContext) {
                            override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                                Toast.makeText(parent.activity, msg, Toast.LENGTH_SHORT).show()
                                // The amount is read again from the typed text. With mIntegral 50
                                // and "30", mIntegral becomes 20.
                                parent.activity.mIntegral -= rewardValue.toTextInt()  // 减少用户打赏的积分
                                // reward_ctn counts rewards, not points, so it rises by one
                                // whatever the amount.
                                val value = data.reward_ctn.toTextInt() + 1
                                data.reward_ctn = value.toString()
                                parent.activity.mAdapter.notifyItemChanged(index)
                            }
                        })
            } else {
                // An empty entry, zero, a negative number or text that is no number (toTextInt
                // gives 0) all end here.
                Toast.makeText(parent.activity, "请输入打赏积分数", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
