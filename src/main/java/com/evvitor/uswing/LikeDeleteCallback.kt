package com.evvitor.uswing

import android.content.Context
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.utils.toTextInt

/**
 * Success of an unlike: the post is no longer liked, its count drops by one and the user's own
 * entries leave the likers strip.
 */
internal class LikeDeleteCallback(val outer: StateLikeClick, context: Context) : StringDialogCallback(context) {

    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
        Toast.makeText(outer.outer.activity, msg, Toast.LENGTH_SHORT).show()
        outer.data.lctn = "0"
        outer.data.like_ctn = (outer.data.like_ctn.toTextInt() - 1).toString()
        outer.itemLike.removeAll(RemoveLikePredicate(this))
        outer.outer.activity.mAdapter.notifyItemChanged(outer.index)
    }
}
