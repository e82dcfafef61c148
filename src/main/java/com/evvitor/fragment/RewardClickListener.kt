/*
 * Sends a points reward to a post's author. Rewarding your own post is refused: the post's
 * send_user is compared with the stored token. Otherwise a dialog opens showing the current
 * balance, outer.outer.mIntegral. The amount is checked and then posted to add_reward, and only on
 * success are the balance, the post's reward_ctn and the adapter row updated.
 */
package com.evvitor.fragment

import android.view.View
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt
import org.jetbrains.anko.toast

/**
 * 打赏事件
 */
class RewardClickListener(private val outer: StateInjector,
                          private val data: CommonData,
                          private val index: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        if (data.send_user == PreferencesUtils.getString(outer.outer.activity, "token", "")) {
            outer.outer.requireActivity().toast("不能打赏给自己")
            return
        }
        DialogHelper.showRewardDialog(outer.outer, outer.outer.mIntegral) {
            // isEmpty is checked first, so an empty entry gets the prompt without being parsed.
            // Zero and negative amounts get the same prompt.
            if (it.isEmpty() || it.toTextInt() <= 0) {
                outer.outer.requireActivity().toast("请输入打赏积分数")
                return@showRewardDialog
            }
            // With a balance of 50, an entry of "60" is refused, while "20" passes and is sent as
            // rewardSum.
            if (it.toTextInt() > outer.outer.mIntegral) {
                outer.outer.requireActivity().toast("当前积分不足")
                return@showRewardDialog
            }
            OkGo.post<String>(BaseHttp.add_reward)
                    .tag(outer.outer)
                    .headers("token", PreferencesUtils.getString(outer.outer.activity, "token", ""))
                    .params("circleId", data.circle_id)
                    .params("rewardSum", it)
                    .execute(object : StringDialogCallback(outer.outer.activity) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            outer.outer.requireActivity().toast(msg)
                            // The local balance drops only after the server accepts the reward, so
                            // later dialogs check against the new figure, such as 50 - 20 = 30.
                            outer.outer.mIntegral -= it.toTextInt()
                            data.reward_ctn = (data.reward_ctn.toTextInt() + 1).toString()
                            outer.outer.mAdapter.notifyItemChanged(index)
                        }
                    })
        }
    }

}
