/*
 * Posts to the circle list address with the stored token and the feed type. On success it reads
 * the body's "object", turns its "list" array into posts with Gson, and passes the "integral"
 * points and the posts to onLoaded.
 */
package com.evvitor.share

import android.content.Context
import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils
import com.google.gson.Gson
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * Loads a feed screen's posts (type "1": only those of users followed) and the user's points, and
 * hands both to onLoaded.
 */
fun loadFeed(tag: Any, context: Context?, type: String, onLoaded: (integral: Int, posts: List<CommonData>) -> Unit) {
    OkGo.post<String>(BaseHttp.circle_list).tag(tag)
            .headers("token", PreferencesUtils.getString(context, "token", ""))
            .params("type", type)
            .execute(object : StringDialogCallback(context) {
                override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
                    // A body without an "object" field throws from getJSONObject, and onLoaded is
                    // then not called.
                    val feed = JSONObject(response.body()).getJSONObject("object")
                    val posts = Gson().fromJson(feed.getJSONArray("list").toString(), Array<CommonData>::class.java)
                    // optInt gives 0 when "integral" is missing, so the caller's points reset to 0
                    // rather than failing.
                    onLoaded(feed.optInt("integral"), posts.toList())
                }
            })
}
