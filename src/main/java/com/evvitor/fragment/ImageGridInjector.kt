/*
 * Turns the entries of imgArr into full image URLs, each one BaseHttp.circleImg followed by the
 * entry's "imgurl", and loads them into a NineGridLayout with 10dp spacing. Tapping an image opens
 * the Diooto photo viewer in immersive mode, starting at the tapped position. The viewer gets the
 * URL list and the grid's item views, and the activity comes from outer.outer.
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.dp2px
import com.evvitor.view.NineGridLayout
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.config.DiootoConfig
import org.json.JSONArray

/**
 * 展示朋友圈图片
 */
class ImageGridInjector<V : View>(private val outer: StateInjector,
                                  private val data: CommonData,
                                  private val imgArr: JSONArray) : IViewInjector.Action<NineGridLayout> {
    override fun action(v: NineGridLayout) {
        // A vtype of "1" leaves the grid untouched: no URLs are loaded and no click listener is
        // set.
        if (data.vtype == "1") return
        val imgList = ArrayList<String>()
        for (i in 0 until imgArr.length())
            imgList.add(BaseHttp.circleImg + (imgArr.optJSONObject(i).optString("imgurl")))
        v.setSpacing(10f.dp2px())
        v.loadUriList(imgList)
        v.setOnClickImageListener(object : NineGridLayout.onClickImageListener {
            override fun onClickNineImage(position: Int, imageView: View?, url: String, urlList: ArrayList<String>) {
                Diooto(outer.outer.activity)
                        .immersive(true)
                        .urls(urlList.toTypedArray())
                        .type(DiootoConfig.PHOTO)
                        .position(position)
                        .views(v.itemViews.toArray(arrayOfNulls<View>(urlList.size)))
                        .loadPhotoBeforeShowBigImage(Diooto.OnLoadPhotoBeforeShowBigImageListener { iv, i ->
                            iv.displayImage(urlList[i])
                        })
                        .onFinish(Diooto.OnFinishListener {

                        })
                        .start()
            }
        })
    }
}
