/*
 * On click, opens StateDetailActivity with Anko's startActivity on outer.outer, passing the item's
 * circle_id as the "circleId" extra.
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.model.CommonData
import com.evvitor.uswing.StateDetailActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * 查看详情
 */
class StateDetailClickListener(private val outer: StateInjector,
                               private val data: CommonData) : View.OnClickListener {
    override fun onClick(p0: View?) {
        outer.outer.startActivity<StateDetailActivity>("circleId" to data.circle_id)
    }
}
