/*
 * Validates an entered reward amount and posts it to add_reward_user along with the target's
 * user_info_id. RewardSubmitCallback deducts the amount from mIntegral on success.
 */
package com.evvitor.uswing

import android.widget.Toast
import com.lzy.okgo.OkGo
import com.evvitor.share.BaseHttp
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.toTextInt

internal class RewardSubmitFunction(val outer: RewardClickListener): (String)->Unit {

    override fun invoke(it: String) {

        // Empty text, or a value that toTextInt reads as zero or less such as "0" or "-5", is
        // rejected before any request is made.
        if (it.isEmpty() || it.toTextInt() <= 0){
            Toast.makeText(
                outer.outer.outer.outer.outer,
                "请输入打赏积分数",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The amount is checked against the cached balance before it is sent: with an mIntegral of
        // 20, "25" is refused and "20" is allowed.
        if (it.toTextInt() > outer.outer.outer.outer.outer.mIntegral){
            Toast.makeText(
                outer.outer.outer.outer.outer,
                "当前积分不足",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        OkGo
            .post<String>(BaseHttp.add_reward_user)
            .tag(outer.outer.outer.outer.outer)
            .headers("token", PreferencesUtils.getString(outer.outer.outer.outer.outer, "token", ""))
            .params("rewardSum", it)
            .params("rewardUser", outer.item.user_info_id).execute(
                RewardSubmitCallback(this, it, outer.outer.outer.outer.outer.baseContext)
            )


    }

}
