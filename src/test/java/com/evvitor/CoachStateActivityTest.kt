/*
 * Runs the shared feed-row tests from FeedScreenTest against CoachStateActivity, reading its post
 * list and points, and adds the more-menu check this screen supports.
 */
package com.evvitor

import android.support.v4.app.FragmentActivity
import com.evvitor.uswing.CoachStateActivity
import org.junit.Test
import org.robolectric.Robolectric

class CoachStateActivityTest : FeedScreenTest() {
    override fun open(): FragmentActivity = Robolectric.buildActivity(CoachStateActivity::class.java).setup().get()
    override val list get() = (activity as CoachStateActivity).list
    override val integral get() = (activity as CoachStateActivity).mIntegral

    @Test
    fun moreMenu() = checkMoreMenu()
}
