/*
 * Is the Fragment-hosted counterpart of the bottom popup click handler. It dismisses the
 * BubblePopup and then sends the bottom string to listener.
 */
package com.evvitor.utils

import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.dialog.widget.popup.BubblePopup

class RightPopupFragmentBottom(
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
        // Dismissal happens first, so the popup is closed before the listener runs.
        popup.dismiss()
        listener.invoke(bottom)

    }
}
