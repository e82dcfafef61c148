/*
 * Turns a RecyclerView into a horizontal row of people. It builds a SlimAdapter that renders each
 * CommonData with item_state_people and PeopleItemInjector, then fills it with itemLike.
 */
package com.evvitor.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.evvitor.model.CommonData
import com.evvitor.uswing.R
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class PeopleListAction(val outer: StateInjector, val itemLike: ArrayList<CommonData>) : IViewInjector.Action<RecyclerView> {
    override fun action(view: RecyclerView) {
        // Nested scrolling and focus are switched off so this inner list does not scroll on its
        // own inside its parent and does not take focus.
        view.isNestedScrollingEnabled = false
        view.isFocusableInTouchMode = false
        view.isFocusable = false
        view.layoutManager = LinearLayoutManager(this.outer.outer.activity, LinearLayoutManager.HORIZONTAL, false)
        view.adapter = SlimAdapter.create()
                .register<CommonData>(R.layout.item_state_people, PeopleItemInjector)
                .attachTo(view)
        (view.adapter as SlimAdapter).updateData(this.itemLike)
    }
}
