package com.evvitor.uswing

import com.evvitor.view.EmptyControlVideo
import net.moyokoo.diooto.Diooto
import net.moyokoo.diooto.DragDiootoView

/**
 * Releases the EmptyControlVideo created in provideView once the viewer finishes.
 */
internal object VideoFinishListener : Diooto.OnFinishListener {
    override fun finish(dragView: DragDiootoView) {
        (dragView.contentView as EmptyControlVideo).release()
    }
}
