package com.evvitor.uswing

import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import com.evvitor.model.CommonData
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.dp2px
import com.evvitor.view.CenterImageSpan
import com.evvitor.view.FullyLinearLayoutManager
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import java.util.regex.Pattern

/**
 * Binds the inner (second-level) comment list for the post at index. itemComment is the list
 * shown, and index is passed on so reward results can refresh that post's row.
 */
internal class CommentListAction(private val outer: InitTitle3, private val data: CommonData,
                                 private val itemComment: ArrayList<CommonData>,
                                 private val index: Int) : IViewInjector.Action<RecyclerView> {

    override fun action(recyclerView: RecyclerView) {
        // The inner list sits inside the outer post list, so nested scrolling is off and the outer
        // list handles all scrolling. Focus is off so the inner list cannot take focus away from
        // the outer list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        //评论
        run {
            //二级评论
            recyclerView.layoutManager = FullyLinearLayoutManager(outer.outer.baseContext)
            recyclerView.adapter = SlimAdapter.create()
                    .register<CommonData>(R.layout.item_state_inner, { item, injector ->
                        //判断有没有二级评论
                        val visableLL = if (item.comment_user.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        injector.text(R.id.item_inner_title1, item.nick_name)
                                .text(R.id.item_inner_title2, item.comment_nick_name)
                                .visibility(R.id.item_inner_ll, visableLL)
                                .with(R.id.item_inner_content, object : IViewInjector.Action<View> {
                                    override fun action(inner_content: View) {
                                        val tv = inner_content as TextView
                                        // The reward icon applies only when the stored token
                                        // equals the post's send_user and circle_type is "1".
                                        if (data.send_user == PreferencesUtils.getString(outer.outer, "token", "") && data.circle_type == "1") {
                                            //判断是否为二级评论，且回复用户是否是自己
                                            if (item.comment_user.isNullOrEmpty() && item.user_info_id != PreferencesUtils.getString(outer.outer, "token", "")) {
                                                val spanBuilder = SpannableStringBuilder()
                                                spanBuilder.append(item.comment_info)
                                                // The trailing " ★" is a placeholder that the image
                                                // span covers, leaving the comment text itself
                                                // unchanged.
                                                spanBuilder.append(" ★")
                                                val pattern = Pattern.compile("★")
                                                val matcher = pattern.matcher(spanBuilder)
                                                if (matcher.find()) { //判断是否包含“★”
                                                    val start = matcher.start()
                                                    val end = matcher.end()
                                                    val drawableRedPacket = recyclerView.getResources().getDrawable(R.mipmap.mes_icon20) //打赏ico
                                                    // The image span draws at these bounds, so the icon
                                                    // is 40dp × 16dp whatever the drawable's own size.
                                                    drawableRedPacket.setBounds(0, 0, dp2px(40f), dp2px(16f)) //设置图片的长宽
                                                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either
                                                    // edge from being drawn inside the icon span.
                                                    spanBuilder.setSpan(CenterImageSpan(drawableRedPacket), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) //用新的图片替代“★”打赏ico
                                                    tv.text = spanBuilder
                                                }
                                            } else {
                                                tv.text = item.comment_info
                                            }
                                        } else {
                                            tv.text = item.comment_info
                                        }
                                    }
                                })
                                .clicked(R.id.item_inner_title1, ItemTitle1ClickListener(outer, item))
                                .clicked(R.id.item_inner_title2, ItemTitle2ClickListener(outer, item))
                                .clicked(R.id.item_inner_content, View.OnClickListener { //二级评论
                                    // This is the same check as the text binding, so only rows
                                    // that show the reward icon open the reward dialog.
                                    if (data.send_user == PreferencesUtils.getString(outer.outer, "token", "") && data.circle_type == "1") {
                                        //判断是否为二级评论，且回复用户是否是自己
                                        if (item.comment_user.isNullOrEmpty() && item.user_info_id != PreferencesUtils.getString(outer.outer, "token", "")) {
                                            DialogHelper.showRewardDialog(outer.outer, outer.outer.mIntegral, null, RewardCallback(outer, item, recyclerView, index))
                                        }
                                    }
                                })
                    }).attachTo(recyclerView)
            (recyclerView.adapter as SlimAdapter).updateData(itemComment)
        }
    }
}
