/*
 * Binds the nested comment list of one post: the action configures the given RecyclerView,
 * registers a SlimAdapter whose CommentBinding subclass fills each comment row, and then pushes
 * itemComment into it. Each row shows the commenter, a reply-target row only for replies, and the
 * comment text. When the stored token equals the post's send_user, the post has circle_type "1",
 * and the comment is top-level and written by someone else, the text ends in a reward image.
 * Tapping that text opens a reward dialog whose amount is posted to add_reward_user.
 */
package com.evvitor.fragment

import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lzy.okgo.OkGo
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.uswing.R
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.dp2px
import com.evvitor.utils.toTextInt
import com.evvitor.view.CenterImageSpan
import com.evvitor.view.FullyLinearLayoutManager
import java.util.regex.Pattern
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class CommentListAction<V : View> (
    private val parent: StateInjector,
    val data: CommonData,
    val itemComment: ArrayList<CommonData>,
    val index: Int
) : IViewInjector.Action<RecyclerView> {

    /**
     * Read-only access to the private parent injector, for code that is handed this action, such
     * as the CommentBinding and click listeners built below.
     */
    val outer: StateInjector get() = parent

    override fun action(view: RecyclerView) {
        val mRecyclerComment = view
        // Nested scrolling is off and focus is refused, so the inner list moves with the outer
        // scroll and its rows do not take focus.
        mRecyclerComment.isNestedScrollingEnabled = false
        mRecyclerComment.isFocusableInTouchMode = false
        mRecyclerComment.isFocusable = false
        // The !! throws if the fragment is no longer attached to an activity.
        mRecyclerComment.layoutManager = FullyLinearLayoutManager(parent.fragment.activity!!)
        // Every call builds a new SlimAdapter for the view, replacing whatever adapter it had
        // before.
        mRecyclerComment.adapter = SlimAdapter.create()
            .register<CommonData>(R.layout.item_state_inner, object : CommentBinding(this) {
              override fun onInject(item: CommonData, injector: IViewInjector<IViewInjector<*>>) {
                // Replies carry a comment_user; for a top-level comment (null or empty
                // comment_user) the item_inner_ll row is set to GONE.
                val ownerVisibility =
                    if (item.comment_user.isNullOrEmpty()) View.GONE else View.VISIBLE
                injector.text(R.id.item_inner_title1, item.nick_name)
                    .text(R.id.item_inner_title2, item.comment_nick_name)
                    .visibility(R.id.item_inner_ll, ownerVisibility)
                    .with(R.id.item_inner_content, IViewInjector.Action<TextView> { view ->
                        // The post owner sees a reward marker on top-level comments written by others
                        if (data.send_user == PreferencesUtils.getString(
                                parent.fragment.activity,
                                "token",
                                ""
                            )
                            && data.circle_type == "1"
                            && item.comment_user.isNullOrEmpty()
                            && item.user_info_id != PreferencesUtils.getString(
                                parent.fragment.activity,
                                "token",
                                ""
                            )
                        ) {
                            val builder = SpannableStringBuilder()
                            builder.append(item.comment_info)
                            builder.append(" ★")
                            // The search starts at the appended ★, so a ★ in comment_info keeps its
                            // text and only the marker becomes the image.
                            val pattern = Pattern.compile("★")
                            val p = pattern.matcher(builder)
                            // With comment_info "nice" the builder is "nice ★", of length 6, so
                            // find(5) matches the ★ at 5..6 and only that character gets the span.
                            if (p.find(builder.length - 1)) {
                                val img = mRecyclerComment.resources.getDrawable(R.mipmap.mes_icon20)
                                // Bounds are 40 by 16 dp converted to pixels; the span covers only
                                // the matched range and is exclusive at both ends, so text
                                // inserted beside it is not absorbed.
                                img.setBounds(0, 0, dp2px(40f), dp2px(16f))
                                builder.setSpan(
                                    CenterImageSpan(img),
                                    p.start(),
                                    p.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // Text is set only on a match, and the match is found because the
                                // search starts exactly at the appended ★.
                                view.text = builder
                            }
                        } else
                            view.text = item.comment_info
                    })
                    .clicked(R.id.item_inner_title1, CommentClickListener(this, item))
                    .clicked(R.id.item_inner_title2, ReplyClickListener(this, item))
                    .clicked(R.id.item_inner_content, View.OnClickListener {
                        // Same four-part check as the marker above, so only rows showing the
                        // reward image open the dialog; taps on other comment text do nothing.
                        if (data.send_user == PreferencesUtils.getString(
                                parent.fragment.activity,
                                "token",
                                ""
                            )
                            && data.circle_type == "1"
                            && item.comment_user.isNullOrEmpty()
                            && item.user_info_id != PreferencesUtils.getString(
                                parent.fragment.activity,
                                "token",
                                ""
                            )
                        ) {
                            DialogHelper.showRewardDialog(
                                parent.fragment,
                                parent.fragment.mIntegral
                            ) {
                                // The entered text must be non-empty, parse above zero and not
                                // exceed mIntegral: with mIntegral 50, "80" shows the
                                // insufficient-points toast, "30" sends the request, and "" or "0"
                                // asks for an amount.
                                if (it.isNotEmpty() && it.toTextInt() > 0)
                                    if (it.toTextInt() > parent.fragment.mIntegral) {
                                        Toast.makeText(
                                            parent.fragment.requireActivity(),
                                            "当前积分不足",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        // Tagged with the fragment so OkGo can cancel it by that
                                        // tag; rewardSum is the raw entered string, rewardUser is
                                        // the comment author's id, and IntegralDeductCallback
                                        // receives the same amount.
                                        OkGo.post<String>(BaseHttp.add_reward_user).tag(parent.fragment)
                                            .headers("token", PreferencesUtils.getString(parent.fragment.activity, "token", ""))
                                            .params("rewardSum", it)
                                            .params("rewardUser", item.user_info_id)
                                            .execute(IntegralDeductCallback(this, it, parent.fragment.activity))
                                    }
                                else
                                    Toast.makeText(
                                        parent.fragment.requireActivity(),
                                        "请输入打赏积分数",
                                        Toast.LENGTH_SHORT
                                    ).show()

                            }
                        }
                    })
              }
            })
            .attachTo(mRecyclerComment)

        (mRecyclerComment.adapter as SlimAdapter).updateData(itemComment)
    }

}
