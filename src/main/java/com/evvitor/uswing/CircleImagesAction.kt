/*
 * Fills a NineGridLayout with a post's images when its vtype is anything other than "1", which is
 * the case CoverImageAction handles instead. Each imgurl in imgArr gets the BaseHttp.circleImg
 * prefix to form the URL list, and the grid is given 10dp spacing. Tapping a cell opens the Diooto
 * full-screen viewer at that index. The viewer starts from the grid's item views and loads each
 * page through Sketch from the same URL list.
 */
package com.evvitor.uswing

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.dp2px
import com.evvitor.view.NineGridLayout
import me.panpf.sketch.SketchImageView
import net.idik.lib.slimadapter.viewinjector.IViewInjector
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.DragDiootoView
import net.moyokoo.diooto.config.DiootoConfig
import org.json.JSONArray

/**
 * parent supplies the activity whose context starts the viewer, and imgArr holds objects whose
 * imgurl is a path relative to circleImg.
 */
class CircleImagesAction<V : View>(
        private val parent: StateRowBinder,
        private val data: CommonData,
        private val imgArr: JSONArray
) : IViewInjector.Action<View> {
    override fun action(view: View) {
        action(view as NineGridLayout)
    }

    fun action(nineGridLayout: NineGridLayout) {
        //1 有封面
        if (data.vtype != "1") {
            val list = arrayListOf<String>()
            val len = imgArr.length()
            for (index in 0 until len) {
                // The array order is kept, so grid cell n maps to imgArr[n] and to the index the
                // click callback reports.
                list.add(BaseHttp.circleImg + imgArr.optJSONObject(index).optString("imgurl"))
            }
            val spacing = dp2px(10f)
            nineGridLayout.setSpacing(spacing)
            nineGridLayout.loadUriList(list)
            nineGridLayout.setOnClickImageListener(object : NineGridLayout.onClickImageListener {
                override fun onClickNineImage(index: Int, view: View, urlStr: String, urlsList: ArrayList<String>) {
                    //大图查看
                    Diooto(parent.activity.baseContext)
                            .immersive(true)
                            .urls(urlsList.toTypedArray())
                            .type(DiootoConfig.PHOTO)
                            .position(index)
                            .views(nineGridLayout.itemViews.toTypedArray())
                            .loadPhotoBeforeShowBigImage(object : Diooto.OnLoadPhotoBeforeShowBigImageListener {
                                override fun loadView(view: SketchImageView, position: Int) {
                                    // position is the viewer page, and it indexes the same
                                    // urlsList the grid reported, so each page shows the image of
                                    // the cell in that position.
                                    view.displayImage(urlsList[position])
                                }
                            })
                            .onFinish(object : Diooto.OnFinishListener {
                                override fun finish(dragDiootoView: DragDiootoView) {
                                }
                            })
                            .start()
                }
            })
        }
    }

}
