/*
 * Opens a tapped video post in a full-screen Diooto viewer, taking the cover image and video path
 * from the first entry of imgArr. Once the viewer has finished expanding, the callback hides the
 * placeholder cover. It then sets up the EmptyControlVideo from the provider to loop and start
 * playing. Finally it makes the player's front view collapse the viewer on tap.
 */
package com.evvitor.uswing

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.utils.getScreenHeight
import com.evvitor.utils.getScreenWidth
import com.evvitor.view.EmptyControlVideo
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.config.DiootoConfig
import org.json.JSONArray

internal class VideoClickListener(private val outer: StateRowBinder, private val data: CommonData,
                                  private val imgArr: JSONArray) : View.OnClickListener {

    override fun onClick(view: View) {
        // Posts with any other vtype ignore the tap.
        if (data.vtype == "1") {
            // Both values are relative paths and are prefixed with BaseHttp.circleImg below.
            val fPath = imgArr.optJSONObject(0).optString("fPath")
            val imgUrl = imgArr.optJSONObject(0).optString("imgurl")
            Diooto(outer.outer.baseContext)
                    .immersive(true)
                    .urls(BaseHttp.circleImg + imgUrl)
                    .views(view)
                    .type(DiootoConfig.VIDEO)
                    .onProvideVideoView(object : Diooto.OnProvideViewListener {
                        override fun provideView(): EmptyControlVideo {
                            return EmptyControlVideo(outer.outer.baseContext)
                        }
                    })
                    .onVideoLoadEnd(Diooto.OnShowToMaxFinishListener { dragView, _, coverView ->
                        coverView.visibility = View.GONE

                        // The cast relies on contentView being the EmptyControlVideo returned by
                        // provideView above.
                        val mediaPlayer = dragView.contentView as EmptyControlVideo

                        mediaPlayer.loadCoverImage(BaseHttp.circleImg + imgUrl)
                        mediaPlayer.isLooping = true  //设置循环播放
                        mediaPlayer.setUp(BaseHttp.circleImg + fPath, true, "")
                        mediaPlayer.startPlayLogic()

                        val cover = mediaPlayer.getFront()
                        // Tapping the player's front view shrinks the viewer back to the tapped
                        // view.
                        cover.setOnClickListener { dragView.backToMin() }

                        dragView.notifySize(outer.outer.getScreenWidth(), outer.outer.getScreenHeight())//通知原图处理自己的尺寸，达到适配...
                    })
                    .onFinish(VideoFinishListener)
                    .start()

        }
    }
}
