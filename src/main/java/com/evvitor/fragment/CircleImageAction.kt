/*
 * Shows the first image of a circle entry in a GlideImageView, but only when the entry's vtype is
 * "1".
 */
package com.evvitor.fragment

import com.sunfusheng.GlideImageView
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.uswing.R
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import org.json.JSONArray

internal class CircleImageAction(val data: CommonData, val imgArr: JSONArray) : IViewInjector.Action<GlideImageView> {
    override fun action(view: GlideImageView) {
        if ("1" != this.data.vtype) return

        if (this.imgArr.length() > 0)
            // When the array is empty the view is left untouched. Otherwise the URL is circleImg
            // plus the first element's imgurl, and default_img is the placeholder.
            view.load(BaseHttp.circleImg + this.imgArr.optJSONObject(0).optString("imgurl"), R.mipmap.default_img)
    }
}
