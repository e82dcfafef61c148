/*
 * Loads a user's head image into a GlideImageView with loadRectImage, using baseImg followed by
 * the item's user_head as the URL.
 */
package com.evvitor.fragment

import com.sunfusheng.GlideImageView
import com.evvitor.base.loadRectImage
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class RectImageAction(val item: CommonData) : IViewInjector.Action<GlideImageView> {
    override fun action(view: GlideImageView) {
        view.loadRectImage(BaseHttp.baseImg + this.item.user_head)
    }
}
