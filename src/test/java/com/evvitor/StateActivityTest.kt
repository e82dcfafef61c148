package com.evvitor

import android.support.v4.app.FragmentActivity
import com.evvitor.uswing.StateActivity
import org.robolectric.Robolectric

class StateActivityTest : FeedJobsTest() {
    override fun open(): FragmentActivity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
    override val list get() = (activity as StateActivity).list
    override val integral get() = (activity as StateActivity).mIntegral
    override val moreOnOthers = false
}
