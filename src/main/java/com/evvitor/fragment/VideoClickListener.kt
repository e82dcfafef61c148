/*
 * Opens a post's video full screen when its media view is tapped, acting only when vtype is "1".
 * The first entry of imgArr supplies the video path (fPath) and the cover path (imgurl), both
 * prefixed with BaseHttp.circleImg. Diooto animates out of the tapped view in video mode, using an
 * EmptyControlVideo supplied by provideView. Once the viewer is fully shown, the listener hides
 * the cover, starts looping playback and sizes the viewer to the screen; on finish,
 * VideoReleaseListener releases the player.
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.getScreenHeight
import com.evvitor.utils.getScreenWidth
import com.evvitor.view.EmptyControlVideo
import me.panpf.sketch.SketchImageView
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.DragDiootoView
import net.moyokoo.diooto.config.DiootoConfig
import org.json.JSONArray

class VideoClickListener(
    private val parent: StateInjector,
    private val data: CommonData,
    private val imgArr: JSONArray
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (data.vtype == "1") {
            val videoPath = imgArr.optJSONObject(0).optString("fPath")
            val imgVideoPath = imgArr.optJSONObject(0).optString("imgurl")
            Diooto(parent.fragment.activity)
                .immersive(true)
                .urls(BaseHttp.circleImg + imgVideoPath)
                .views(view).type(
                DiootoConfig.VIDEO
            )
                .onProvideVideoView(object : Diooto.OnProvideViewListener {
                    override fun provideView(): EmptyControlVideo {
                        return EmptyControlVideo(parent.fragment.activity)
                    }
                })
                .onVideoLoadEnd(object : Diooto.OnShowToMaxFinishListener {
                    override fun onShowToMax(
                        diootoView: DragDiootoView,
                        contentView: SketchImageView,
                        coverView: View
                    ) {
                        coverView.visibility = View.GONE
                        // The cast relies on the content view being the EmptyControlVideo returned
                        // by provideView.
                        val video = diootoView.contentView as EmptyControlVideo
                        video.loadCoverImage(BaseHttp.circleImg + imgVideoPath)
                        video.isLooping = true
                        video.setUp(BaseHttp.circleImg + videoPath, true, "")
                        video.startPlayLogic()
                        // Tapping the player's front view shrinks the viewer back into the tapped
                        // view; notifySize sizes it to the full screen width and height.
                        video.front.setOnClickListener { diootoView.backToMin() }
                        diootoView.notifySize(
                            parent.fragment.activity!!.getScreenWidth(),
                            parent.fragment.activity!!.getScreenHeight()
                        )
                    }
                })
                .onFinish(VideoReleaseListener)
                .start()
        }
    }

}
