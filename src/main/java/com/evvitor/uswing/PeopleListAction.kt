/*
 * Sets up a horizontal RecyclerView of people from itemLike inside a larger row. Nested scrolling
 * and focus are turned off, a SlimAdapter using PeopleItemInjector is attached, and the list is
 * loaded.
 */
package com.evvitor.uswing

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.evvitor.model.CommonData
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.viewinjector.IViewInjector

internal class PeopleListAction(private val outer: StateRowBinder, private val itemLike: ArrayList<CommonData>): IViewInjector.Action<RecyclerView> {

    override fun action(view: RecyclerView) {

        // 让rv在复杂的layout中不会焦点发生偏移
        view.isNestedScrollingEnabled = false
        view.isFocusableInTouchMode = false
        view.isFocusable = false

        view.layoutManager = LinearLayoutManager(outer.outer.baseContext, LinearLayoutManager.HORIZONTAL, false)
        view.adapter = SlimAdapter.create()
                .register<CommonData>(R.layout.item_state_people, PeopleItemInjector)
                .attachTo(view)

        // A new adapter is created on every call, so each bind replaces the previous adapter
        // before updateData fills it with itemLike.
        with(view.adapter as SlimAdapter) {
            updateData(itemLike)
        }

    }

}
