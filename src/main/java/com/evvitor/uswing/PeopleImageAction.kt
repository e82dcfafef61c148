/*
 * Loads a person's avatar into a GlideImageView by appending the item's user_head to
 * BaseHttp.baseImg and passing the result to loadRectImage.
 */
package com.evvitor.uswing

import com.sunfusheng.GlideImageView
import com.evvitor.base.loadRectImage
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class PeopleImageAction(private val item: CommonData): IViewInjector.Action<GlideImageView> {

    override fun action(view: GlideImageView) {
        view.loadRectImage(BaseHttp.baseImg + item.user_head)
    }

}
