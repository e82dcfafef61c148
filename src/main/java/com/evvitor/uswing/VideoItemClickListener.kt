/*
 * Opens a full-screen Diooto video preview from a tapped post when its vtype is "1". The video
 * path and cover come from the first entry of imgArr, both prefixed with BaseHttp.circleImg. The
 * viewer grows out of the tapped view and gets a fresh EmptyControlVideo from the provider. Once
 * the viewer reaches full size, it configures and starts that player, and VideoFinishListener
 * releases it when the viewer closes.
 */
package com.evvitor.uswing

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

class VideoItemClickListener(
        private val binder: StateRowBinder,
        private val data: CommonData,
        private val imgArr: JSONArray): View.OnClickListener {

    override fun onClick(v: View) {
        // Taps on posts with any other vtype are ignored.
        if (data.vtype == "1") {
            val videoUrl = imgArr.optJSONObject(0).optString("fPath")
            val coverUrl = imgArr.optJSONObject(0).optString("imgurl")

            Diooto(binder.activity.baseContext)
                    //启用沉浸式
                    .immersive(true)
                    .urls(BaseHttp.circleImg + coverUrl)
                    .views(v)
                    //设置类型为video（视频）
                    .type(DiootoConfig.VIDEO)
                    //Provide a custom video view.
                    .onProvideVideoView(object : Diooto.OnProvideViewListener {
                        override fun provideView(): EmptyControlVideo {
                            return EmptyControlVideo(binder.activity.baseContext)
                        }
                    })
                    .onVideoLoadEnd(object : Diooto.OnShowToMaxFinishListener {
                        // coverView is asserted non-null and hidden so the player shows. The cast
                        // of contentView relies on provideView returning an EmptyControlVideo.
                        override fun onShowToMax(dragView: DragDiootoView, contentView: SketchImageView, coverView: View?) {
                            coverView!!.visibility = View.GONE
                            val video = dragView.contentView as EmptyControlVideo
                            video.loadCoverImage(BaseHttp.circleImg + coverUrl)
                            //开启循环播放
                            video.isLooping = true
                            // Plays the video URL, which uses the same prefix as the cover.
                            // Tapping the player's front view shrinks the viewer back, and
                            // notifySize sizes it to the full screen.
                            video.setUp(
                                    BaseHttp.circleImg + videoUrl,
                                    true, "")
                            //开始播放
                            video.startPlayLogic()

                            //点击退出
                            video.front.setOnClickListener { dragView.backToMin() }

                            //notifySize 用于设置视频的宽高
                            //第一个参数为传入视频控件的宽，第二个为高
                            dragView.notifySize(binder.activity.getScreenWidth(), binder.activity.getScreenHeight())
                        }
                    })
                    .onFinish(VideoFinishListener)
                    .start()
        }
    }
}
