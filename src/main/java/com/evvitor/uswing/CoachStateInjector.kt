/*
 * Binds one post of the coach state list to its row view. It derives display values and visibility
 * flags from the post, then hands the sub-views to action and click objects that receive this
 * injector, the post and, for some, the row index. Commenting runs inline: the text from the
 * dialog is posted to the server, and on success the post is updated and the adapter redraws that
 * row.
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
import com.evvitor.utils.TimeHelper
import com.evvitor.utils.toTextInt
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import org.json.JSONArray

/**
 * The activity property overrides one from StateRowBinder, and the row helpers below are given
 * this injector rather than the activity.
 */
internal class CoachStateInjector<T>(override val activity: CoachStateActivity) : SlimInjector<CommonData>, StateRowBinder {

    override fun onInject(data: CommonData, injector: IViewInjector<IViewInjector<*>>) {
        // indexOf uses equals and returns the first match, so equal posts share an index, and a
        // post missing from the list yields -1, which is then passed to the helpers and to
        // notifyItemChanged.
        val index = activity.list.indexOf(data)
        val isLast = index == activity.list.size-1
        // circle_imgs must hold JSON array text; otherwise the JSONArray constructor throws a
        // JSONException while the row binds.
        val imagesSrc = JSONArray(data.circle_imgs)
        // create_date_time is parsed with toLong, so any non-numeric text throws a
        // NumberFormatException.
        val time = TimeHelper.getDiffTime(data.create_date_time.toLong())
        val image = if(data.coach == "1") R.mipmap.mes_icon10 else R.mipmap.mes_icon19
        val show_divider = if(isLast) View.GONE else View.VISIBLE
        // The more button is hidden when the post's sender equals the token stored in preferences.
        val show_more = if(data.send_user == PreferencesUtils.getString(activity,"token","")) View.GONE else View.VISIBLE
        // vtype "1" shows the video frame and "0" shows the image grid, but only when the array
        // holds at least one entry; any other vtype, or an empty array, hides both.
        val show_video = if(data.vtype == "1"&& imagesSrc.length()>0) View.VISIBLE else View.GONE
        val show_image = if(data.vtype == "0"&& imagesSrc.length()>0) View.VISIBLE else View.GONE
        // Null lists become empty ones kept on the post, so a new like or comment stays after the
        // row is redrawn.
        val praise = data.likes ?: ArrayList<CommonData>().also { data.likes = it }
        val commentDatas = data.comments ?: ArrayList<CommonData>().also { data.comments = it }

        // Like state comes from lctn, so item_state_num2 is checked only when lctn is exactly "1".
        injector.text(R.id.item_state_name,data.nick_name)
                .text(R.id.item_state_time,time)
                .text(R.id.item_state_num1, "评价${data.comment_ctn}")
                .text(R.id.item_state_num2, "点赞${data.like_ctn}")
                .text(R.id.item_state_num3, "打赏${data.reward_ctn}")
                .image(R.id.item_state_type,image)
                .checked(R.id.item_state_num2,data.lctn=="1")
                .visibility(R.id.item_state_more,show_more)
                .visibility(R.id.item_state_video, show_video)
                .visibility(R.id.item_state_nine, show_image)
                .visibility(R.id.item_state_divider, show_divider)
                .with(R.id.item_state_img, PeopleImageAction(data))
                .with(R.id.item_state_title, CircleTitleAction<View>(this, data))
                .with(R.id.item_state_nine, CircleImagesAction<View>(this, data, imagesSrc))
                .with(R.id.item_state_fram, CoverImageAction<View>(data,imagesSrc))
                .with(R.id.item_state_people, PeopleListAction(this, praise))
                .with(R.id.item_state_comments, CommentListAction<View>(this, data, commentDatas, index))
                .clicked(R.id.item_state_video, VideoItemClickListener(this, data,imagesSrc))
                .clicked(R.id.item_state_more, StatePopupClickListener(this, data,index))
                .clicked(R.id.item_state_num1) {
                    DialogHelper.showCommentDialog(activity){
                        // Only a zero-length string is rejected, so text made only of spaces is
                        // still sent.
                        if (it.isEmpty() ){
                            Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show()
                        }else {
                            OkGo.post<String>(BaseHttp.add_comment)
                                    .tag(activity)
                                    .isMultipart(true)
                                    .headers("token", PreferencesUtils.getString(activity, "token", ""))
                                    .params("circleId", data.circle_id)
                                    .params("info", it)
                                    .params("commentUser","")
                                    .execute(object : StringDialogCallback(activity.baseContext) {
                                        override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                                            Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show()
                                            // The count is kept as text on the post, so it is read
                                            // as a number, incremented and written back: "4"
                                            // becomes "5" if toTextInt reads it as 4.
                                            val cn = data.comment_ctn.toTextInt()+1
                                            data.comment_ctn = cn.toString()
                                            // The new comment is built locally from the stored
                                            // token and nickname rather than from the response, so
                                            // it appears without reloading the list.
                                            val send = CommonData()
                                            send.user_info_id = PreferencesUtils.getString(activity, "token", "")
                                            send.nick_name = PreferencesUtils.getString(activity, "nickName", "")
                                            send.comment_info = it
                                            commentDatas.add(send)
                                            // This uses the index captured when the row was bound,
                                            // so it redraws that row only if the list has not
                                            // shifted since.
                                            activity.mAdapter.notifyItemChanged(index)
                                        }
                                    })
                        }
                    }
                }
                .clicked(R.id.item_state_click2, StateLikeClick(this, data,praise,index))
                .clicked(R.id.item_state_num3, StateRewardClick(this, data, index))
                .clicked(R.id.item_state, DetailClickListener(this, data))
    }
}
