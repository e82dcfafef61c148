/*
 * Is the Fragment-hosted click handler for the friend entry of a BubblePopup. It dismisses the
 * popup and passes the fixed string "好友" to listener.
 */
package com.evvitor.utils

import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.dialog.widget.popup.BubblePopup

class RightPopupFragmentFriend(
        private val popup: BubblePopup,
        private val fragment: Fragment,
        private val anchor: View,
        private val appoint: TextView,
        private val listener: (String) -> Unit,
        private val top: String,
        private val report: TextView,
        private val bottom: String,
        private val friend: LinearLayout
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        popup.dismiss()
        // The string is a constant rather than top or bottom, so every click delivers the same
        // value.
        listener.invoke("好友")

    }
}
