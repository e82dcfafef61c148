/*
 * Loads the first image of imgArr as a cover into a GlideImageView, but only when vtype is "1" and
 * the array is not empty, passing default_img along with the URL. Other vtypes return without
 * touching the view.
 */
package com.evvitor.uswing

import android.view.View
import com.sunfusheng.GlideImageView
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import org.json.JSONArray

class CoverImageAction<V : View>(
        private val data: CommonData,
        private val imgArr: JSONArray
) : IViewInjector.Action<View> {
    override fun action(view: View) {
        action(view as GlideImageView)
    }

    fun action(imageView: GlideImageView) {
        //1 有封面
        if (data.vtype != "1") {
            return
        }
        if (imgArr.length() > 0) {
            imageView.load(BaseHttp.circleImg + imgArr.optJSONObject(0).optString("imgurl"), R.mipmap.default_img)
        }
    }
}
