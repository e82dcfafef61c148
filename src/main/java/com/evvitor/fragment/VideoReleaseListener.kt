/*
 * Releases the EmptyControlVideo inside a Diooto viewer when the viewer finishes, as
 * VideoClickListener requests.
 */
package com.evvitor.fragment

import com.evvitor.view.EmptyControlVideo
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.DragDiootoView

object VideoReleaseListener : Diooto.OnFinishListener {
    override fun finish(diootoView: DragDiootoView) {
        (diootoView.contentView as EmptyControlVideo).release()
    }
}
