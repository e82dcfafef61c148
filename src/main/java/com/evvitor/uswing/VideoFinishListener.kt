/*
 * Releases the EmptyControlVideo player held as the viewer's content view when a Diooto preview
 * closes.
 */
package com.evvitor.uswing

import com.evvitor.view.EmptyControlVideo
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.DragDiootoView

object VideoFinishListener: Diooto.OnFinishListener {
    override fun finish(view: DragDiootoView) {
        //释放视频流量，这里获取内容 View，也就是之前 provide 的自定义视频控件
        val video = view.contentView as EmptyControlVideo
        video.release()
    }
}
