/*
 * Acts as a click handler for a BubblePopup entry. It dismisses the popup and then passes the
 * fixed string "好友" to listener, not the top or bottom text.
 */
package com.evvitor.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.dialog.widget.popup.BubblePopup

class RightPopupContextFriend(
        private val popup: BubblePopup,
        private val context: Context,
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
        // The value is a constant, so every click reports the same string whichever view v was
        // clicked.
        listener.invoke("好友")

    }
}
