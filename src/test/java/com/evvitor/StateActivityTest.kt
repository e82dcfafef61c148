/*
 * Runs the shared feed tests on StateActivity, which hides the more button on others' posts, and
 * checks that a refused like leaves the row as it was.
 */
package com.evvitor

import android.support.v4.app.FragmentActivity
import com.evvitor.uswing.StateActivity
import com.evvitor.uswing.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class StateActivityTest : FeedScreenTest() {
    override fun open(): FragmentActivity = Robolectric.buildActivity(StateActivity::class.java).setup().get()
    override val list get() = (activity as StateActivity).list
    override val integral get() = (activity as StateActivity).mIntegral
    override val moreOnOthers = false

    @Test
    fun refusedRequestLeavesRowAsItWas() {
        start()
        // The server records u1's like behind the app's back, so the app's like request is refused
        // with the message 已点赞.
        server.post("c3").likes.add("u1")
        click("c3", R.id.item_state_click2)
        waitUntil { ShadowToast.getTextOfLatestToast() == "已点赞" }
        assertEquals("点赞0", text("c3", R.id.item_state_num2))
        // list[2] is c3, and its lctn stays "0".
        assertEquals("0", list[2].lctn)
    }
}
