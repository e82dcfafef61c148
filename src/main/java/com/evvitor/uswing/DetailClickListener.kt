/*
 * On click, opens StateDetailActivity for the row's circle, passing circle_id as the "circleId"
 * extra.
 */
package com.evvitor.uswing

import android.view.View
import com.evvitor.model.CommonData
import org.jetbrains.anko.startActivity

class DetailClickListener internal constructor(private val parent: StateRowBinder, private val data: CommonData) : View.OnClickListener {
    override fun onClick(v: View) {
        parent.activity.startActivity<StateDetailActivity>("circleId" to data.circle_id)
    }
}
