/*
 * Binds one CommonData post to a feed row of MainThirdFragment. It fills names, counters and
 * icons, shows or hides the more button, video cover, image grid and divider, and attaches click
 * handlers. Helper actions and listeners receive this injector together with the post, its parsed
 * image array, its like or comment lists and its adapter position. Unfollow and comment requests
 * are sent through OkGo with the stored token as a header and are tagged with the fragment. Their
 * success callbacks change the post or the fragment's list, then ask fragment.mAdapter to redraw.
 */
package com.evvitor.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.uswing.CoachAddActivity
import com.evvitor.uswing.R
import com.evvitor.uswing.ReportActivity
import com.evvitor.utils.DialogHelper
import com.evvitor.utils.PreferencesUtils
import com.evvitor.utils.TimeHelper
import com.evvitor.utils.toTextInt
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import org.jetbrains.anko.support.v4.startActivity
import org.json.JSONArray

/**
 * fragment is a var, and the handlers created here read it when they run rather than when they are
 * created, so assigning a new fragment affects callbacks that are already attached.
 */
class StateInjector(var fragment: MainThirdFragment) : SlimInjector<CommonData> {

    /**
     * Read-only accessor that returns the current value of fragment.
     */
    val outer: MainThirdFragment get() = fragment

    override fun onInject(data: CommonData, injector: IViewInjector<IViewInjector<*>>) {
        // The position comes from an equality search in the fragment's list. It is -1 when the
        // post is absent, and the first match when equal posts repeat. Later redraws use this same
        // index.
        val index = fragment.list.indexOf(data)
        // With an empty list, size - 1 is -1, which matches the -1 index of an absent post, so the
        // divider is hidden in that case too.
        val isLast = index == fragment.list.size - 1
        // circle_imgs must hold JSON array text, because JSONArray throws JSONException otherwise
        // and the row fails to bind.
        val imgs = JSONArray(data.circle_imgs)
        // create_date_time must parse as a Long, because toLong throws NumberFormatException
        // otherwise.
        val timeString = TimeHelper.getDiffTime(data.create_date_time.toLong())
        val typeIcon = if (data.coach == "1") R.mipmap.mes_icon10 else R.mipmap.mes_icon19
        val line = if (isLast) View.GONE else View.VISIBLE
        // The more button is hidden when send_user equals the token saved in preferences.
        val more = if (data.send_user == PreferencesUtils.getString(fragment.activity, "token", "")) View.GONE else View.VISIBLE
        // vtype "1" with at least one image shows the video cover, and vtype "0" with images shows
        // the grid. Any other vtype, or an empty array, hides both.
        val video = if (data.vtype == "1" && imgs.length() > 0) View.VISIBLE else View.GONE
        val nine = if (data.vtype == "0" && imgs.length() > 0) View.VISIBLE else View.GONE
        // Null lists become empty ones kept on the post, so what the actions below add stays
        // after the row is redrawn.
        val likes = data.likes ?: arrayListOf<CommonData>().also { data.likes = it }
        val comments = data.comments ?: arrayListOf<CommonData>().also { data.comments = it }
        // Each counter label is a fixed prefix joined to the raw count string. The like label is
        // checked only when lctn is "1".
        injector.text(R.id.item_state_name, data.nick_name)
                .text(R.id.item_state_time, timeString)
                .text(R.id.item_state_num1, "评价" + data.comment_ctn)
                .text(R.id.item_state_num2, "点赞" + data.like_ctn)
                .text(R.id.item_state_num3, "打赏" + data.reward_ctn)
                .image(R.id.item_state_type, typeIcon)
                .checked(R.id.item_state_num2, data.lctn == "1")
                .visibility(R.id.item_state_more, more)
                .visibility(R.id.item_state_video, video)
                .visibility(R.id.item_state_nine, nine)
                .visibility(R.id.item_state_divider, line)
                .with(R.id.item_state_img, RectImageAction(data))
                .with(R.id.item_state_title, CircleTitleInjector<View>(this, data))
                .with(R.id.item_state_nine, ImageGridInjector<View>(this, data, imgs))
                .with(R.id.item_state_fram, CircleImageAction(data, imgs))
                .with(R.id.item_state_people, PeopleListAction(this, likes))
                .with(R.id.item_state_comments, CommentListAction<View>(this, data, comments, index))
                .clicked(R.id.item_state_video, VideoClickListener(this, data, imgs))
                .clicked(R.id.item_state_more, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The popup is told whether friendctn is "1" and gets a follow label
                        // chosen from fctn. The callback receives the chosen label, and only the
                        // four labels matched below trigger an action.
                        DialogHelper.showRightPopup(fragment, v, data.friendctn == "1", if (data.fctn == "1") "已关注" else "关注") {
                            when (it) {
                                "好友" -> fragment.startActivity<CoachAddActivity>("toUserId" to data.send_user)
                                "关注" -> {
                                    // Sends send_user as certificationId. The post and its index
                                    // go to AddFollowCallback.
                                    OkGo.post<String>(BaseHttp.add_coach_follow).tag(fragment).headers("token", PreferencesUtils.getString(fragment.activity, "token", ""))
                                            .params("certificationId", data.send_user).execute(AddFollowCallback(this@StateInjector, data, index, fragment.activity))
                                }
                                "已关注" -> OkGo.post<String>(BaseHttp.delete_follow).tag(fragment)
                                        .headers("token", PreferencesUtils.getString(fragment.activity, "token", ""))
                                        .params("certificationId", data.send_user).execute(object : StringDialogCallback(fragment.activity) {
                                            override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                                                Toast.makeText(fragment.requireActivity(), msg, Toast.LENGTH_SHORT).show()
                                                // When mType is "1", every post from this sender is
                                                // removed and the whole list is redrawn, because
                                                // positions shift. Otherwise only this post's fctn
                                                // is reset to "0" and its own row is redrawn.
                                                if (fragment.mType == "1") {
                                                    fragment.list.removeAll { inner -> inner.send_user == data.send_user }
                                                    // The empty view appears only when no posts remain.
                                                    // fragment.view is asserted non-null, so this throws
                                                    // if the fragment's view no longer exists.
                                                    if (fragment.list.isEmpty()) fragment.view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                                                    else fragment.view!!.findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                                                    fragment.mAdapter.notifyDataSetChanged()
                                                } else {
                                                    data.fctn = "0"
                                                    fragment.mAdapter.notifyItemChanged(index)
                                                }
                                            }
                                        })
                                "举报" -> fragment.startActivity<ReportActivity>("circleId" to data.circle_id)
                            }
                        }
                    }
                })
                .clicked(R.id.item_state_num1, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        DialogHelper.showCommentDialog(fragment) {
                            // Empty input shows a toast and sends no request.
                            if (it.isEmpty()) {
                                Toast.makeText(fragment.requireActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show()
                                return@showCommentDialog
                            }
                            // Multipart request carrying the circle id, the entered text and an
                            // empty commentUser.
                            OkGo.post<String>(BaseHttp.add_comment).tag(fragment).isMultipart(true)
                                    .headers("token", PreferencesUtils.getString(fragment.activity, "token", "")).params("circleId", data.circle_id)
                                    .params("info", it).params("commentUser", "").execute(object : StringDialogCallback(fragment.activity) {
                                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                                            Toast.makeText(fragment.requireActivity(), msg, Toast.LENGTH_SHORT).show()
                                            // The count is converted with toTextInt, incremented
                                            // and stored back as text. For example, "4" becomes
                                            // "5" when toTextInt reads it as 4.
                                            data.comment_ctn = (data.comment_ctn.toTextInt() + 1).toString()
                                            // A local comment built from the stored token and nick
                                            // name is added to the post's shared comments list, so
                                            // it shows without reloading.
                                            comments.add(CommonData().apply {
                                                user_info_id = PreferencesUtils.getString(fragment.activity, "token", "")
                                                nick_name = PreferencesUtils.getString(fragment.activity, "nickName", "")
                                                comment_info = it
                                            })
                                            // Redraws only the row at the index captured when this
                                            // row was bound.
                                            fragment.mAdapter.notifyItemChanged(index)
                                        }
                                    })
                        }
                    }
                })
                .clicked(R.id.item_state_click2, LikeClickListener(this, data, likes, index))
                .clicked(R.id.item_state_num3, RewardClickListener(this, data, index))
                .clicked(R.id.item_state, StateDetailClickListener(this, data))
    }
}
