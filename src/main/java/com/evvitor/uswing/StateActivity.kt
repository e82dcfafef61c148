/*
 * Runs the circle feed as a screen of its own. onCreate sets the layout, attaches a SlimAdapter
 * over list with the row binder from injector(), and loads the full feed, type "0". On load it
 * keeps the user's points in mIntegral and replaces the contents of list before notifying the
 * adapter.
 */
package com.evvitor.uswing

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.evvitor.model.CommonData
import com.evvitor.share.loadFeed
import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector

/**
 * The circle feed as a screen of its own, its rows bound by injector().
 */
open class StateActivity : FragmentActivity() {

    val list = ArrayList<CommonData>()
    lateinit var mAdapter: SlimAdapter
    var mIntegral = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_state)
        val recycler = findViewById<RecyclerView>(R.id.feed_list)
        recycler.layoutManager = LinearLayoutManager(this)
        mAdapter = SlimAdapter.create().register(R.layout.item_state, injector()).attachTo(recycler).updateData(list)
        loadFeed(this, this, "0") { integral, posts ->
            mIntegral = integral
            list.clear()
            list.addAll(posts)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Subclasses override this to swap the row binder. It is called once, in onCreate, before the
     * feed loads.
     */
    open fun injector(): SlimInjector<CommonData> = StateInjector<CommonData>(this)
}
