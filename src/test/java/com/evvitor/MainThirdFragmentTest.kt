/*
 * Runs the shared feed tests on MainThirdFragment inside MainActivity, reading list and points
 * from the fragment, and adds tests for the followed feed and the publish chooser. type is sent to
 * MainActivity as the mType extra: "0" gives the full feed used by start(), and "1" the feed of
 * users u1 follows.
 */
package com.evvitor

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import com.evvitor.fragment.MainThirdFragment
import com.evvitor.uswing.MainActivity
import com.evvitor.uswing.R
import com.evvitor.uswing.StateIssueActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class MainThirdFragmentTest : FeedScreenTest() {
    /**
     * Read when open() builds the intent, so it must be set before the screen opens.
     */
    var type = "0"
    /**
     * Looked up on each access in the activity's content container, so it always reflects the
     * current activity.
     */
    val fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as MainThirdFragment

    override fun open(): FragmentActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("mType", type)).setup().get()
    override val list get() = fragment.list
    override val integral get() = fragment.mIntegral

    @Test
    fun moreMenu() = checkMoreMenu()

    @Test
    fun unfollowInFollowedFeed() {
        type = "1"
        activity = open()
        // With type "1" the seed gives one post, c1 by the followed u2.
        waitUntil { list.size == 1 && recycler.childCount == 1 }
        popup("c1").findViewById<View>(R.id.popup_appoint).performClick()
        // Unfollowing here removes the post from this feed, leaving the empty view shown.
        waitUntil { list.isEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_view).visibility)
        assertEquals(emptySet<String>(), server.user("u1").follows)
    }

    @Test
    fun publish() {
        start()
        // Chooser item 0 is expected to send circleIype "2", and item 1 to send "1".
        for ((item, circleIype) in listOf(0 to "2", 1 to "1")) {
            activity.findViewById<View>(R.id.feed_publish).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(StateIssueActivity::class.java.name, intent.component!!.className)
            assertEquals(circleIype, intent.getStringExtra("circleIype"))
        }
    }
}
