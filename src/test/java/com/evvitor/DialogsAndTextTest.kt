/*
 * Tests the reward dialog from DialogHelper, opened from an activity and from a fragment, and the
 * text helpers setColor, getColorText, setUnicodeText and _TextWatcher. JUnit builds a new
 * instance for each test, so each test gets its own FragmentActivity. Both reward tests share
 * checkRewardDialog, which opens the dialog three times through a caller's lambda and records
 * every amount the dialog hands back. This shows that only the confirm button passes an amount on.
 */
package com.evvitor

import android.app.Dialog
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evvitor.base._TextWatcher
import com.evvitor.base.getColorText
import com.evvitor.base.setColor
import com.evvitor.base.setUnicodeText
import com.evvitor.uswing.IntegralChargeActivity
import com.evvitor.uswing.R
import com.evvitor.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The reward dialog and the text helpers. */
@RunWith(RobolectricTestRunner::class)
class DialogsAndTextTest {
    /**
     * Robolectric's setup() runs the activity through create, start and resume, so dialogs and
     * views can attach to it at once.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun dialogText(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    /** Confirms amount in a fresh dialog from open(), then checks the charge row and the close button. */
    private fun checkRewardDialog(title: String, open: ((String) -> Unit) -> Unit) {
        // Collects every amount the dialog gives its listener; the closing check that it still
        // holds only "12" proves the charge and close buttons pass nothing on.
        val typed = ArrayList<String>()
        open { typed.add(it) }
        var dialog = ShadowDialog.getLatestDialog()
        // The title is the one passed in, and dialog_num shows the 50 passed as the points on
        // hand.
        assertEquals(listOf(title, "50"), listOf(dialogText(dialog, R.id.dialog_title), dialogText(dialog, R.id.dialog_num)))
        dialog.findViewById<EditText>(R.id.dialog_input).setText("12")
        dialog.findViewById<View>(R.id.dialog_sure).performClick()
        assertEquals(listOf("12"), typed)
        assertFalse(dialog.isShowing)
        // The previous dialog was dismissed, so a fresh one is opened and getLatestDialog picks up
        // the newest.
        open { typed.add(it) }
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_charge).performClick()
        assertFalse(dialog.isShowing)
        // nextStartedActivity takes the intent off Robolectric's queue, so the final assertNull
        // shows the close button started nothing new.
        assertEquals(IntegralChargeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        open { typed.add(it) }
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dialog_close).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("12"), typed)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun rewardDialogFromActivity() = checkRewardDialog("打赏教练") { DialogHelper.showRewardDialog(activity, 50, "打赏教练", it) }

    @Test
    fun rewardDialogFromFragment() {
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it already has a host and context when
        // the dialog is built from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        // No title is passed here, and the test expects the fragment overload to show "打赏" in that
        // case.
        checkRewardDialog("打赏") { DialogHelper.showRewardDialog(fragment, 50, listener = it) }
    }

    /**
     * Turns each ForegroundColorSpan into (start, end, colour) so spans compare as plain values;
     * "好球好球" with key "球" gives (1, 2) and (3, 4).
     */
    private fun colours(text: CharSequence) = (text as Spanned).getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { Triple(text.getSpanStart(it), text.getSpanEnd(it), it.foregroundColor) }

    @Test
    fun colourEveryOccurrenceOfKey() {
        val view = TextView(activity)
        // With no colour argument, setColor is expected to use the app's accent colour.
        val accent = activity.resources.getColor(R.color.colorAccent)
        view.setColor("好球好球", "球")
        assertEquals(listOf(Triple(1, 2, accent), Triple(3, 4, accent)), colours(view.text))
        view.setColor("ab ab", "ab", "#00FF00")
        // The six-digit "#00FF00" is expected to come back as the opaque int 0xFF00FF00, with
        // alpha FF added.
        assertEquals(listOf(Triple(0, 2, 0xFF00FF00.toInt()), Triple(3, 5, 0xFF00FF00.toInt())), colours(view.text))
        // Without a colour, getColorText is expected to colour the key with 0xFFC20D23.
        assertEquals(listOf(Triple(0, 1, 0xFFC20D23.toInt()), Triple(2, 3, 0xFFC20D23.toInt())), colours(getColorText("x-x", "x")))
        // A lone "+" would be a bad regular expression, so this passing shows the key is matched
        // as plain text.
        assertEquals(listOf(Triple(1, 2, 0xFF0000FF.toInt())), colours(getColorText("a+", "+", "#0000FF")))
    }

    @Test
    fun decodeUnicodeText() {
        val view = TextView(activity)
        // The Kotlin string holds literal backslash-u escapes, and setUnicodeText turns them into
        // characters, as the assertion below shows.
        view.setUnicodeText("\\u4f60\\u597d\\u0041")
        assertEquals("你好A", view.text.toString())
        // Empty input leaves empty text and does not throw.
        view.setUnicodeText("")
        assertEquals("", view.text.toString())
    }

    @Test
    fun textWatcherCallsOnlyTheLatestRegisteredLambdas() {
        val calls = ArrayList<String>()
        val watcher = _TextWatcher()
        // The second afterTextChanged call replaces this one, so "first a" never shows up in
        // calls.
        watcher.afterTextChanged { calls.add("first $it") }
        watcher.afterTextChanged { calls.add("after $it") }
        watcher.onTextChanged { text, _, _, _ -> calls.add("on $text") }
        val input = EditText(activity)
        input.addTextChangedListener(watcher)
        input.setText("a")
        // A single setText fires onTextChanged before afterTextChanged, which gives this order.
        assertEquals(listOf("on a", "after a"), calls)
    }
}
