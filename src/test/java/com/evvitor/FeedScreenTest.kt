/*
 * Shared tests for a post row, run by each subclass against its own screen, whether an activity or
 * a fragment, with the server started in ServerTest. A subclass supplies open() to build the
 * screen and exposes that screen's live post list and point balance. start() opens the screen and
 * waits until the seed's three posts are loaded and bound. The row helpers find a post's view
 * holder by circle_id through that list, so tests don't depend on order. After each click, tests
 * wait on both the UI and the server's records. checkMoreMenu is not a @Test, so it runs only
 * where a subclass calls it.
 */
package com.evvitor

import android.app.AlertDialog
import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import com.evvitor.base.BaseDialog
import com.evvitor.model.CommonData
import com.evvitor.share.BaseHttp
import com.evvitor.uswing.CoachAddActivity
import com.evvitor.uswing.R
import com.evvitor.uswing.ReportActivity
import com.evvitor.uswing.StateDetailActivity
import com.evvitor.view.CenterImageSpan
import com.evvitor.view.EmptyControlVideo
import com.flyco.dialog.widget.popup.BubblePopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/**
 * The actions of a post row, the same on each feed screen, against the seed: c1 (u2, followed,
 * liked by u1), c2 (u1's own question) and c3 (u3's video); u1 has 100 points.
 */
abstract class FeedScreenTest : ServerTest() {
    /**
     * Set by start(), or directly by a subclass, before any helper runs; every view lookup goes
     * through it.
     */
    lateinit var activity: FragmentActivity

    abstract fun open(): FragmentActivity
    /**
     * The screen's own model, read live; waitUntil conditions poll it while requests finish.
     */
    abstract val list: List<CommonData>
    /**
     * The signed-in user's points as the screen holds them; a reward lowers it.
     */
    abstract val integral: Int
    /** Whether the more button shows on others' posts. */
    open val moreOnOthers = true

    val recycler: RecyclerView get() = activity.findViewById(R.id.feed_list)

    fun start() {
        activity = open()
        // A loaded list alone does not mean the rows exist, so this also waits for three laid-out
        // children. The tall screen set in ServerTest's config leaves room for all three rows at
        // once.
        waitUntil { list.size == 3 && recycler.childCount == 3 }
    }

    /**
     * Finds the adapter position by circle_id in list, then the holder there. An unknown id gives
     * -1, and an unbound row gives no holder; either way the !! fails the test.
     */
    fun row(circleId: String): View =
            recycler.findViewHolderForAdapterPosition(list.indexOfFirst { it.circle_id == circleId })!!.itemView

    fun text(circleId: String, id: Int) = row(circleId).findViewById<TextView>(id).text.toString()

    fun shown(circleId: String, id: Int) = row(circleId).findViewById<View>(id).visibility == View.VISIBLE

    fun click(circleId: String, id: Int) = row(circleId).findViewById<View>(id).performClick()

    /**
     * Comments sit in a nested RecyclerView inside the row; index is the adapter position within
     * it.
     */
    fun comment(circleId: String, index: Int): View =
            row(circleId).findViewById<RecyclerView>(R.id.item_state_comments).findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * Counts child views of a container, such as the photo grid or the liker avatars, as the
     * number of items shown.
     */
    fun count(circleId: String, id: Int) = row(circleId).findViewById<ViewGroup>(id).childCount

    /**
     * Reads the server's record rather than the UI, to check what a request actually sent.
     */
    fun lastComment(circleId: String) = server.post(circleId).comments.last()

    fun typeComment(text: String) {
        // The comment input is an AlertDialog whose custom view is the EditText. The positive
        // button submits it, and idle() then runs the work it posted, such as a toast.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Reward dialogs are BaseDialog instances. They are picked out by type from all shown dialogs
     * because a request's wait dialog may be newer.
     */
    fun rewardDialog(): Dialog = ShadowDialog.getShownDialogs().last { it is BaseDialog }

    fun reward(amount: String) {
        val dialog = rewardDialog()
        dialog.findViewById<EditText>(R.id.dialog_input).setText(amount)
        dialog.findViewById<View>(R.id.dialog_sure).performClick()
    }

    /**
     * Depth-first search that checks the view itself before its children, returning the first view
     * of the given type or null. It reaches views inside a dialog window without ids.
     */
    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), type) }.firstOrNull()
        else -> null
    }

    @Test
    fun feedShowsEachPost() {
        start()
        assertEquals(listOf("c1", "c2", "c3"), list.map { it.circle_id })
        // The count labels combine a word with a number: c1 has 2 comments, 2 likes and 1 reward.
        assertEquals(listOf("王教练", "5分钟前", "评价2", "点赞2", "打赏1"),
                listOf(R.id.item_state_name, R.id.item_state_time, R.id.item_state_num1, R.id.item_state_num2, R.id.item_state_num3).map { text("c1", it) })
        assertEquals("2小时前", text("c2", R.id.item_state_time))
        // createdFromResId tells which resource the type icon came from; c1 and c2 are expected to
        // differ.
        assertEquals(R.mipmap.mes_icon10, shadowOf(row("c1").findViewById<ImageView>(R.id.item_state_type).drawable).createdFromResId)
        assertEquals(R.mipmap.mes_icon19, shadowOf(row("c2").findViewById<ImageView>(R.id.item_state_type).drawable).createdFromResId)
        assertTrue(row("c1").findViewById<CheckBox>(R.id.item_state_num2).isChecked)
        assertFalse(row("c3").findViewById<CheckBox>(R.id.item_state_num2).isChecked)
        // The ★ in the title text is covered by one CenterImageSpan on its first character.
        val title = row("c1").findViewById<TextView>(R.id.item_state_title).text as Spanned
        assertEquals("★ 反手怎么发力？", title.toString())
        assertEquals(1, title.getSpans(0, 1, CenterImageSpan::class.java).size)
        // c1 has photos, so the grid shows with two images and the video is hidden. c3 is a video
        // post with no title, so only the video shows.
        assertTrue(shown("c1", R.id.item_state_nine) && !shown("c1", R.id.item_state_video))
        assertEquals(2, count("c1", R.id.item_state_nine))
        assertTrue(!shown("c3", R.id.item_state_title) && shown("c3", R.id.item_state_video) && !shown("c3", R.id.item_state_nine))
        // The liker strip holds one view per like: 2 on c1, 1 on c2, none on c3.
        assertEquals(listOf(2, 1, 0), listOf("c1", "c2", "c3").map { count(it, R.id.item_state_people) })
        // On one's own question, others' top-level comments carry the reward marker; replies don't.
        val marked = comment("c2", 0).findViewById<TextView>(R.id.item_inner_content).text
        assertEquals("抛球再高一点 ★", marked.toString())
        assertEquals(1, (marked as Spanned).getSpans(0, marked.length, CenterImageSpan::class.java).size)
        val reply = comment("c2", 1)
        assertEquals("同问", reply.findViewById<TextView>(R.id.item_inner_content).text.toString())
        // A reply shows item_inner_ll with the replied-to user's name in item_inner_title2; on a
        // top-level comment, like c1's first, it is gone.
        assertEquals(View.VISIBLE, reply.findViewById<View>(R.id.item_inner_ll).visibility)
        assertEquals("小明", reply.findViewById<TextView>(R.id.item_inner_title2).text.toString())
        assertEquals(View.GONE, comment("c1", 0).findViewById<View>(R.id.item_inner_ll).visibility)
        assertEquals("转腰带动手臂", comment("c1", 0).findViewById<TextView>(R.id.item_inner_content).text.toString())
        // c1 has comments and shows the divider; c3 starts with none and hides it.
        assertTrue(shown("c1", R.id.item_state_divider) && !shown("c3", R.id.item_state_divider))
        // Whether the more button shows on another user's post depends on the screen; on u1's own
        // c2 it is expected hidden.
        assertEquals(moreOnOthers, shown("c1", R.id.item_state_more))
        assertFalse(shown("c2", R.id.item_state_more))
    }

    @Test
    fun likeAndUnlike() {
        start()
        // item_state_click2 is the tap target for liking, and the item_state_num2 checkbox shows
        // the state and count.
        click("c3", R.id.item_state_click2)
        // Waits for the label and the liker strip together, since both change only after the
        // server replies.
        waitUntil { text("c3", R.id.item_state_num2) == "点赞1" && count("c3", R.id.item_state_people) == 1 }
        assertTrue(row("c3").findViewById<CheckBox>(R.id.item_state_num2).isChecked)
        assertEquals(listOf("u1"), server.post("c3").likes)
        click("c3", R.id.item_state_click2)
        waitUntil { text("c3", R.id.item_state_num2) == "点赞0" && count("c3", R.id.item_state_people) == 0 }
        assertFalse(row("c3").findViewById<CheckBox>(R.id.item_state_num2).isChecked)
        assertTrue(server.post("c3").likes.isEmpty())
    }

    @Test
    fun commentOnPost() {
        start()
        click("c3", R.id.item_state_num1)
        // Empty text is refused with a toast, and the test then opens a new input dialog for the
        // real comment.
        typeComment("")
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        click("c3", R.id.item_state_num1)
        typeComment("好球")
        // c3 goes from 0 to 1 comment in both the label and the nested list.
        waitUntil { text("c3", R.id.item_state_num1) == "评价1" && count("c3", R.id.item_state_comments) == 1 }
        assertEquals(listOf("u1" to "好球"), server.post("c3").comments.map { it.user to it.info })
        assertEquals("好球", comment("c3", 0).findViewById<TextView>(R.id.item_inner_content).text.toString())
    }

    @Test
    fun replyToCommentAuthor() {
        start()
        // Tapping the author name on c1's first comment starts a reply to that author, so the new
        // comment's comment_user is u3, shown as 李华.
        comment("c1", 0).findViewById<View>(R.id.item_inner_title1).performClick()
        typeComment("谢谢")
        waitUntil { text("c1", R.id.item_state_num1) == "评价3" && count("c1", R.id.item_state_comments) == 3 }
        assertEquals(listOf("u1", "谢谢", "u3"), lastComment("c1").let { listOf(it.user, it.info, it.comment_user) })
        assertEquals("李华", comment("c1", 2).findViewById<TextView>(R.id.item_inner_title2).text.toString())
        val before = ShadowAlertDialog.getLatestAlertDialog()
        // The same name tap on c1's second comment is expected to open no dialog; assertSame shows
        // the latest alert dialog is still the earlier one.
        comment("c1", 1).findViewById<View>(R.id.item_inner_title1).performClick()
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun replyToAnsweredUser() {
        start()
        // Tapping the replied-to name addresses the new comment to that user, u3 here.
        comment("c1", 1).findViewById<View>(R.id.item_inner_title2).performClick()
        typeComment("再问")
        waitUntil { text("c1", R.id.item_state_num1) == "评价3" }
        assertEquals(listOf("u1", "再问", "u3"), lastComment("c1").let { listOf(it.user, it.info, it.comment_user) })
        val before = ShadowAlertDialog.getLatestAlertDialog()
        // On c2's reply the replied-to user is 小明, who is u1, the signed-in user, and no input
        // dialog is expected to open.
        comment("c2", 1).findViewById<View>(R.id.item_inner_title2).performClick()
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun rewardPost() {
        start()
        // c2 is u1's own post, so the reward is refused with a toast and no BaseDialog opens.
        click("c2", R.id.item_state_num3)
        assertEquals("不能打赏给自己", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it is BaseDialog })
        // Each round reopens the dialog, which shows the 100 points on hand. Empty input and "0"
        // ask for an amount, and "101" is more than 100.
        for ((amount, refusal) in listOf("" to "请输入打赏积分数", "0" to "请输入打赏积分数", "101" to "当前积分不足")) {
            click("c1", R.id.item_state_num3)
            assertEquals("100", rewardDialog().findViewById<TextView>(R.id.dialog_num).text.toString())
            reward(amount)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        click("c1", R.id.item_state_num3)
        // A valid amount: u1 goes from 100 to 70 on screen and on the server, u2 gains 30 to reach
        // 80, and c1's reward count goes from 1 to 2.
        reward("30")
        waitUntil { text("c1", R.id.item_state_num3) == "打赏2" }
        assertEquals(70, integral)
        assertEquals(listOf(70, 80), listOf("u1", "u2").map { server.user(it).integral })
    }

    @Test
    fun rewardCommentAuthor() {
        start()
        // Tapping the content of c2's reply opens nothing, matching the reply having no reward
        // marker.
        comment("c2", 1).findViewById<View>(R.id.item_inner_content).performClick()
        assertTrue(ShadowDialog.getShownDialogs().none { it is BaseDialog })
        for ((amount, refusal) in listOf("0" to "请输入打赏积分数", "101" to "当前积分不足")) {
            // Tapping the marked top-level comment opens a reward dialog for its author, u2.
            comment("c2", 0).findViewById<View>(R.id.item_inner_content).performClick()
            reward(amount)
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        comment("c2", 0).findViewById<View>(R.id.item_inner_content).performClick()
        // u1 goes from 100 to 80, and u2 gains 20 to reach 70.
        reward("20")
        waitUntil { integral == 80 }
        assertEquals(listOf(80, 70), listOf("u1", "u2").map { server.user(it).integral })
    }

    @Test
    fun openDetail() {
        start()
        row("c1").performClick()
        // Tapping the row opens StateDetailActivity with the post's id in the circleId extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(StateDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("c1", intent.getStringExtra("circleId"))
    }

    @Test
    fun videoViewer() {
        start()
        click("c3", R.id.item_state_video)
        val viewer = ShadowDialog.getLatestDialog()
        // The viewer's views are reached by type: find() digs out EmptyControlVideo in the dialog
        // window, then the VideoView inside it.
        val video = find(viewer.window!!.decorView, EmptyControlVideo::class.java)!!
        val player = shadowOf(find(video, VideoView::class.java)!!)
        // The path is BaseHttp.circleImg plus the file name, and START means playback has begun.
        assertEquals(BaseHttp.circleImg + "c3.mp4", player.videoPath)
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        // Tapping the front view closes the viewer; idle() runs the dismissal, after which
        // playback is stopped.
        video.front.performClick()
        idle()
        assertFalse(viewer.isShowing)
        assertEquals(ShadowVideoView.STOP, player.currentVideoState)
    }

    @Test
    fun photoViewer() {
        start()
        // Tapping the second photo opens a pager over both of c1's photos, starting at index 1.
        row("c1").findViewById<ViewGroup>(R.id.item_state_nine).getChildAt(1).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        val pager = find(viewer.window!!.decorView, ViewPager::class.java)!!
        assertTrue(viewer.isShowing)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    /**
     * The more button opens a BubblePopup, which is the latest dialog once clicked.
     */
    fun popup(circleId: String): BubblePopup {
        click(circleId, R.id.item_state_more)
        return ShadowDialog.getLatestDialog() as BubblePopup
    }

    /** The more menu, on the screens that have one. */
    fun checkMoreMenu() {
        start()
        // On c3's popup the popup_friend entry is expected hidden.
        assertEquals(View.GONE, popup("c3").findViewById<View>(R.id.popup_friend).visibility)
        val menu = popup("c1")
        // u1 follows c1's author u2, so the entry reads 已关注. Tapping it unfollows: c1's fctn
        // becomes "0" and the server drops u2 from u1's follows.
        assertEquals("已关注", menu.findViewById<TextView>(R.id.popup_appoint).text.toString())
        menu.findViewById<View>(R.id.popup_appoint).performClick()
        waitUntil { list[0].fctn == "0" }
        assertFalse(server.user("u1").follows.contains("u2"))
        // Reopening the popup shows the label flipped to 关注, and tapping it follows u2 again.
        val again = popup("c1")
        assertEquals("关注", again.findViewById<TextView>(R.id.popup_appoint).text.toString())
        again.findViewById<View>(R.id.popup_appoint).performClick()
        waitUntil { list[0].fctn == "1" }
        assertTrue(server.user("u1").follows.contains("u2"))
        // Report opens ReportActivity for the post, and popup_friend opens CoachAddActivity with
        // the author's id in toUserId.
        popup("c1").findViewById<View>(R.id.popup_report).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(ReportActivity::class.java.name, it.component!!.className)
            assertEquals("c1", it.getStringExtra("circleId"))
        }
        popup("c1").findViewById<View>(R.id.popup_friend).performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(CoachAddActivity::class.java.name, it.component!!.className)
            assertEquals("u2", it.getStringExtra("toUserId"))
        }
        // Both intents were taken off the queue, so nothing else was started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
