/*
 * Shows the circle feed inside a fragment. The layout is inflated, then the publish button and the
 * list are wired up, and loadFeed fetches the posts for the mType argument. The load callback
 * stores the user's points in mIntegral, replaces the contents of list, shows the empty view only
 * when no posts came back, and redraws the adapter.
 */
package com.evvitor.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evvitor.model.CommonData
import com.evvitor.share.loadFeed
import com.evvitor.uswing.R
import net.idik.lib.slimadapter.SlimAdapter

/**
 * The circle feed: everyone's posts, or with the argument mType "1" those of the users followed,
 * with a publish button.
 */
class MainThirdFragment : Fragment() {

    val list = ArrayList<CommonData>()
    lateinit var mAdapter: SlimAdapter
    var mIntegral = 0
    /**
     * Falls back to "0", the full feed, when the fragment has no arguments or no mType, as happens
     * when it is created without newInstance.
     */
    val mType: String get() = arguments?.getString("mType") ?: "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_main_third, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.feed_publish).setOnClickListener(ViewClickListener(MoreDialogHandler(this)))
        val recycler = view.findViewById<RecyclerView>(R.id.feed_list)
        recycler.layoutManager = LinearLayoutManager(activity)
        // mAdapter is assigned here, before loadFeed, because the load callback calls
        // notifyDataSetChanged on it.
        mAdapter = SlimAdapter.create().register(R.layout.item_state, StateInjector(this)).attachTo(recycler).updateData(list)
        loadFeed(this, activity, mType) { integral, posts ->
            mIntegral = integral
            // Clearing before adding replaces the posts in place, so a repeated load does not
            // duplicate rows.
            list.clear()
            list.addAll(posts)
            // The empty view is looked up again on each load and is hidden as soon as any post is
            // present.
            view.findViewById<View>(R.id.empty_view).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Stores mType in the arguments, which Android keeps when it recreates the fragment,
         * unlike a constructor parameter.
         */
        fun newInstance(mType: String) = MainThirdFragment().apply {
            arguments = Bundle().apply { putString("mType", mType) }
        }
    }
}
