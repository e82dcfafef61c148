/*
 * Builds the app's small dialogs: a comment input, a points reward dialog, the more popup menu
 * under an anchor view, and an item list. Most helpers come in a Fragment form and a Context form.
 * The comment helper's Fragment form delegates through requireActivity, while the reward and popup
 * forms build their own Fragment- or Context-specific handlers. Each listener receives the raw
 * text or position, and the caller checks it.
 */
package com.evvitor.utils

import android.app.AlertDialog
import android.content.Context
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.evvitor.uswing.R
import com.flyco.dialog.widget.popup.BubblePopup

object DialogHelper {

    /**
     * requireActivity throws if the fragment is not attached, so this works only while the
     * fragment has an activity.
     */
    fun showCommentDialog(fragment: Fragment, listener: (String) -> Unit) =
            showCommentDialog(fragment.requireActivity(), listener)

    /** A text input; send hands on the text as typed. */
    fun showCommentDialog(context: Context, listener: (String) -> Unit) {
        // The text is read only when 发送 is tapped, so the listener can receive an empty string.
        // PostCommentClickListener checks for that case.
        val input = EditText(context)
        input.hint = "评论"
        AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton("发送") { _, _ -> listener(input.text.toString()) }
                .show()
    }

    /** The reward dialog: title (打赏 when none is given), the user's points num, and the amount typed on confirm. */
    fun showRewardDialog(fragment: Fragment, num: Int, title: String? = null, listener: (String) -> Unit) =
            RewardDialogFragment(fragment, title ?: "打赏", num, listener, fragment.requireActivity(), true).show()

    fun showRewardDialog(context: Context, num: Int, title: String? = null, listener: (String) -> Unit) =
            RewardDialogContext(context, title ?: "打赏", num, listener, context, true).show()

    /** The more menu under anchor: top (关注 or 已关注), 好友 where friend is true, and bottom (举报 when none is given). */
    fun showRightPopup(fragment: Fragment, anchor: View, friend: Boolean, top: String, bottom: String? = null, listener: (String) -> Unit) {
        // Each of the three entries gets its own handler, and all three receive the same popup,
        // views, top text and listener.
        val p = RightPopup(fragment.requireActivity(), anchor, friend, top, bottom ?: "举报")
        p.appoint.setOnClickListener(SchoolDialogClickListener(RightPopupFragmentTop(p.popup, fragment, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.friend.setOnClickListener(SchoolDialogClickListener(RightPopupFragmentFriend(p.popup, fragment, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.report.setOnClickListener(SchoolDialogClickListener(RightPopupFragmentBottom(p.popup, fragment, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.popup.show()
    }

    fun showRightPopup(context: Context, anchor: View, friend: Boolean, top: String, bottom: String? = null, listener: (String) -> Unit) {
        val p = RightPopup(context, anchor, friend, top, bottom ?: "举报")
        p.appoint.setOnClickListener(SchoolDialogClickListener(RightPopupContextTop(p.popup, context, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.friend.setOnClickListener(SchoolDialogClickListener(RightPopupContextFriend(p.popup, context, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.report.setOnClickListener(SchoolDialogClickListener(RightPopupContextBottom(p.popup, context, anchor, p.appoint, listener, top, p.report, p.bottom, p.friend)))
        p.popup.show()
    }

    /** A list of items; a tap hands on its position. */
    fun showItemDialog(fragment: Fragment, items: Array<String>, listener: (Int) -> Unit) {
        // which is the zero-based index into items.
        AlertDialog.Builder(fragment.requireActivity())
                .setItems(items) { _, which -> listener(which) }
                .show()
    }

    /** The views of the more menu, filled in, in a popup at anchor. */
    private class RightPopup(context: Context, anchor: View, friendShown: Boolean, top: String, val bottom: String) {
        /**
         * With a null parent, the layout params of the XML root are not applied.
         */
        private val view: View = LayoutInflater.from(context).inflate(R.layout.popup_right, null)
        val appoint: TextView = view.findViewById(R.id.popup_appoint)
        val report: TextView = view.findViewById(R.id.popup_report)
        val friend: LinearLayout = view.findViewById(R.id.popup_friend)
        /**
         * anchorView places the bubble at anchor. The popup is only built here, and showRightPopup
         * shows it after the clicks are wired.
         */
        val popup: BubblePopup = BubblePopup(context, view).anchorView(anchor)

        init {
            appoint.text = top
            report.text = bottom
            // GONE rather than INVISIBLE, so a hidden 好友 entry takes no space in the menu.
            friend.visibility = if (friendShown) View.VISIBLE else View.GONE
        }
    }
}
