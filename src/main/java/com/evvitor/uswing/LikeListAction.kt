/*
 * Binds a horizontal RecyclerView of liker avatars inside a post row. Each bind builds a fresh
 * SlimAdapter of item_state_people rows, and each row loads BaseHttp.baseImg plus user_head into a
 * GlideImageView through loadRectImage. The adapter is then given itemLike, the list
 * LikeClickListener edits before it refreshes the row.
 */
package com.evvitor.uswing

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.sunfusheng.GlideImageView
import com.evvitor.base.loadRectImage
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class LikeListAction<V : View>(
        private val parent: StateRowBinder,
        private val itemLike: ArrayList<CommonData>
) : IViewInjector.Action<View> {
    override fun action(view: View) {
        action(view as RecyclerView)
    }

    fun action(recyclerView: RecyclerView) {
        // Nested scrolling and focus are turned off here, so this inner list does not take part in
        // nested scrolling and does not take focus from the list that holds the row.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        recyclerView.layoutManager = LinearLayoutManager(parent.activity.baseContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = SlimAdapter.create()
                .register<CommonData>(R.layout.item_state_people) { data, injector ->
                    injector.with(R.id.item_people, object : IViewInjector.Action<View> {
                        override fun action(view: View) {
                            action(view as GlideImageView)
                        }

                        fun action(view: GlideImageView) {
                            view.loadRectImage(BaseHttp.baseImg + data.user_head)
                        }
                    })
                }
                .attachTo(recyclerView)
        (recyclerView.adapter as SlimAdapter).updateData(itemLike)
    }
}
