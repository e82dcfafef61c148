/*
 * Fills a comment RecyclerView inside one state row: the list is made non-scrolling and
 * non-focusable, given a SlimAdapter that renders each CommonData of itemComment with
 * item_state_inner, and fed itemComment. Each item shows the commenter, the replied-to name for
 * replies, and three click listeners built from the CommentBinding and the comment. When the
 * stored token equals the post's send_user and circle_type is "1", other users' direct comments
 * get a trailing icon span.
 */
package com.evvitor.uswing

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.dp2px
import com.evvitor.view.CenterImageSpan
import com.evvitor.view.FullyLinearLayoutManager
import java.util.ArrayList
import java.util.regex.Pattern
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class CommentListAction<V : View>(
        private val binder: StateRowBinder,
        val data: CommonData,
        val itemComment: ArrayList<CommonData>,
        val index: Int): IViewInjector.Action<V> {

    /**
     * Read-only access to the private binder for code holding this action.
     */
    val outer: StateRowBinder get() = binder

    override fun action(v: V) {
        (v as RecyclerView).apply {
            // The list sits inside a scrolling row, so it hands scrolling and focus to the outer
            // list.
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            isFocusable = false
            layoutManager = FullyLinearLayoutManager(binder.activity.baseContext)
            adapter = SlimAdapter.create().register<CommonData>(R.layout.item_state_inner, object : CommentBinding(this@CommentListAction) {
                override fun onInject(comment: CommonData, injector: IViewInjector<IViewInjector<*>>) {
                    injector.text(R.id.item_inner_title1, comment.nick_name)
                            .text(R.id.item_inner_title2, comment.comment_nick_name)
                            .visibility(R.id.item_inner_ll, if (comment.comment_user.isNullOrEmpty()) View.GONE else View.VISIBLE)
                            .with(R.id.item_inner_content, object : IViewInjector.Action<TextView> {
                                // The icon path returns early so that the plain assignment at the
                                // end cannot overwrite it.
                                override fun action(view: TextView) {
                                    // 自己发布的动态下，他人的直接评论在末尾追加图标
                                    if (data.send_user == PreferencesUtils.getString(binder.activity, "token", "")
                                            && data.circle_type == "1") {
                                        // Only direct comments (empty comment_user) whose
                                        // user_info_id differs from the stored token qualify;
                                        // replies and the owner's own comments get plain text.
                                        if (comment.comment_user.isNullOrEmpty()) {
                                            if (comment.user_info_id != PreferencesUtils.getString(binder.activity, "token", "")) {
                                                val str = SpannableStringBuilder()
                                                str.append(comment.comment_info)
                                                // 一个空格加一个★占位符，★处替换为自定义的 Span
                                                str.append(" ★")

                                                // The search starts at the appended placeholder, so a
                                                // ★ in the comment itself stays text.
                                                val p = Pattern.compile("★")
                                                val m = p.matcher(str)
                                                // The appended ★ is the last char: "Nice" becomes
                                                // "Nice ★" with length 6, so the search starts at 5
                                                // and matches [5, 6), which the span then covers.
                                                if (m.find(str.length - 1)) {
                                                    val drawable = resources.getDrawable(R.mipmap.mes_icon20)
                                                    // Sizing in dp, converted to pixels, keeps the 40 by
                                                    // 16 icon the same size across screen densities.
                                                    val w = dp2px(40f)
                                                    val h = dp2px(16f)
                                                    drawable.setBounds(0, 0, w, h)//设置宽度 高度
                                                    val span = CenterImageSpan(drawable)
                                                    str.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                                    view.text = str
                                                }
                                                return
                                            }
                                        }
                                    }
                                    // All other cases show the raw comment text with no icon.
                                    view.text = comment.comment_info
                                }
                            }).clicked(R.id.item_inner_title1, CommentClickListener(this, comment)).clicked(R.id.item_inner_title2, ReplyClickListener(this, comment)).clicked(R.id.item_inner_content, RewardClickListener(this, comment))
                }
            }).attachTo(this)
            (adapter as SlimAdapter).updateData(itemComment)
        }
    }
}
