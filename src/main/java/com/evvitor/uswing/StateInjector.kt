/*
 * Fills one feed row from a CommonData item through SlimAdapter's view injector. It first derives
 * display values: relative time, type icon, like state, and whether the divider, play button and
 * image grid show. It then hands the item, its parsed image array and its position to view actions
 * and click listeners, passing itself as the StateRowBinder. The row's position comes from
 * activity.list, so the item must be in that list for the divider and the index-based handlers to
 * match it.
 */
package com.evvitor.uswing

import android.annotation.SuppressLint
import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.utils.TimeHelper
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import org.json.JSONArray

class StateInjector<T : Any>(override val activity: StateActivity) : SlimInjector<CommonData>, StateRowBinder {

    @SuppressLint("SetTextI18n")
    override fun onInject(data: CommonData, injector: IViewInjector<IViewInjector<*>>) {
        // indexOf matches by equality and returns the first hit; an item not in the list gives -1,
        // which the handlers receive unchanged.
        val index = activity.list.indexOf(data)
        // Only the last row hides its divider; with 5 items, index 4 is bottom.
        val bottom = index == activity.list.size - 1
        // circle_imgs must hold a JSON array string, otherwise JSONArray throws and the row is not
        // bound.
        val circleImgs = JSONArray(data.circle_imgs)
        // create_date_time must be a numeric string, as toLong throws on anything else.
        val time = TimeHelper.getDiffTime(data.create_date_time.toLong())
        val type = if ("1" == data.coach) R.mipmap.mes_icon10 else R.mipmap.mes_icon19
        val itemLikeState = data.lctn == "1"

        val line = if (bottom) View.GONE else View.VISIBLE
        // vtype "1" with at least one image shows the play button, and vtype "0" with images shows
        // the grid; any other vtype or an empty array hides both.
        val playBtn = if (data.vtype == "1" && circleImgs.length() > 0) View.VISIBLE else View.GONE
        val imageGrid = if (data.vtype == "0" && circleImgs.length() > 0) View.VISIBLE else View.GONE

        // Null lists become empty ones kept on the item, so what the actions and click handlers
        // add stays after the row is redrawn.
        val itemLike = data.likes?:ArrayList<CommonData>().also { data.likes = it }
        val itemComments = data.comments?:ArrayList<CommonData>().also { data.comments = it }


        // The "more" view is hidden on every row, and the actions and listeners below share the
        // one circleImgs array parsed above.
        injector.gone(R.id.item_state_more)
                .text(R.id.item_state_name, data.nick_name)
                .text(R.id.item_state_time, time)
                .text(R.id.item_state_num1, "评价" + data.comment_ctn)
                .text(R.id.item_state_num2, "点赞" + data.like_ctn)
                .text(R.id.item_state_num3, "打赏" + data.reward_ctn)
                .image(R.id.item_state_type, type)
                .checked(R.id.item_state_num2, itemLikeState)
                .visibility(R.id.item_state_video, playBtn)
                .visibility(R.id.item_state_nine, imageGrid)
                .visibility(R.id.item_state_divider, line)

                .with(R.id.item_state_img, PeopleImageAction(data))
                .with(R.id.item_state_title, CircleTitleAction<View>(this, data))
                .with(R.id.item_state_nine, CircleImagesAction<View>(this, data, circleImgs))
                .with(R.id.item_state_fram, CoverImageAction<View>(data, circleImgs))
                .with(R.id.item_state_people, LikeListAction<View>(this, itemLike))
                .with(R.id.item_state_comments, CommentListAction<View>(this, data, itemComments, index))

                .clicked(R.id.item_state_video, VideoClickListener(this, data, circleImgs))
                .clicked(R.id.item_state_num1, PostCommentClickListener(this, data, itemComments, index))
                .clicked(R.id.item_state_click2, LikeClickListener(this, data, itemLike, index))
                .clicked(R.id.item_state_num3, StateRewardClick(this, data, index))
                .clicked(R.id.item_state, DetailClickListener(this, data))

    }

}
