/*
 * Lets a post's author reward a comment's writer with points, only when the check below passes.
 * The dialog opens with the mIntegral balance. The entered sum must be a positive number no larger
 * than that balance before it is posted to add_reward_user with the commenter's user_info_id. On
 * success the same amount is taken off mIntegral locally.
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

class RewardClickListener(
    val outer: CommentBinding,
    val item: CommonData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the poster of a type "1" circle may reward top-level comments by other users
        if (outer.outer.data.send_user == PreferencesUtils.getString(outer.outer.outer.outer, "token", "") &&
            outer.outer.data.circle_type == "1" &&
            (item.comment_user ?: "").isEmpty() &&
            item.user_info_id != PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
        ) {
            DialogHelper.showRewardDialog(
                outer.outer.outer.outer,
                outer.outer.outer.outer.mIntegral,
                null
            ) { sum ->
                if (sum.isEmpty() || toTextInt(sum) <= 0) {
                    Toast.makeText(outer.outer.outer.outer, "请输入打赏积分数", Toast.LENGTH_SHORT).show()
                    return@showRewardDialog
                }

                if (toTextInt(sum) > outer.outer.outer.outer.mIntegral) {
                    Toast.makeText(outer.outer.outer.outer, "当前积分不足", Toast.LENGTH_SHORT).show()
                    return@showRewardDialog
                }

                OkGo.post<String>(BaseHttp.add_reward_user)
                    .tag(outer.outer.outer.outer)
                    .headers("token", PreferencesUtils.getString(outer.outer.outer.outer, "token", ""))
                    .params("rewardSum", sum)
                    .params("rewardUser", item.user_info_id)
                    .execute(object : StringDialogCallback(outer.outer.outer.outer.baseContext) {
                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                            Toast.makeText(outer.outer.outer.outer, msg, Toast.LENGTH_SHORT).show()
                            // Subtracting here keeps the balance check above current for the next
                            // reward without reloading the balance. The sum was checked against
                            // mIntegral before the request, so the balance stays at or above zero
                            // unless it changed in between.
                            outer.outer.outer.outer.mIntegral -= toTextInt(sum)
                        }
                    })
            }
        }
    }
}
