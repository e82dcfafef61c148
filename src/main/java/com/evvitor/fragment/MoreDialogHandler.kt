/*
 * Opens a two-choice item dialog from the fragment when invoked as a view callback. The first
 * choice starts StateIssueActivity with extra "circleIype" set to "2", and the second sets it to
 * "1".
 */
package com.evvitor.fragment

import android.view.View
import com.evvitor.uswing.StateIssueActivity
import com.evvitor.utils.DialogHelper
import org.jetbrains.anko.support.v4.startActivity

internal class MoreDialogHandler(private val fragment: MainThirdFragment) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        DialogHelper.showItemDialog(fragment, arrayOf("动态", "问答")) {
            when (it) {
                0 -> fragment.startActivity<StateIssueActivity>("circleIype" to "2")
                1 -> fragment.startActivity<StateIssueActivity>("circleIype" to "1")
            }
        }
    }
}
