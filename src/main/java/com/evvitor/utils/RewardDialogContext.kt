/*
 * Builds the content view of a reward dialog for callers that hold a plain Context. It shows the
 * title and the number, then wires three controls. The charge row closes the dialog and opens
 * IntegralChargeActivity from hostContext. The confirm button closes the dialog and then hands the
 * typed text to listener. The close icon only dismisses.
 */
package com.evvitor.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evvitor.base.BaseDialog
import com.evvitor.uswing.IntegralChargeActivity
import com.evvitor.uswing.R
import org.jetbrains.anko.internals.AnkoInternals

class RewardDialogContext(
        private val hostContext: Context,
        private val title: String,
        private val num: Int,
        private val listener: (String) -> Unit,
        context: Context,
        isHintVirtualKey: Boolean
) : BaseDialog(context, isHintVirtualKey) {
    /**
     * 创建打赏弹框视图
     */
    override fun onCreateView(): View {
        // Inflated with hostContext rather than the dialog's own context, with no parent
        // view.
        val mView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_reward_center, null)
        // Each lookup returns null if the layout lacks that id, and Kotlin then throws when the
        // value is assigned to a non-null local.
        val dialogClose = mView.findViewById<ImageView>(R.id.dialog_close)
        val dialogTitle = mView.findViewById<TextView>(R.id.dialog_title)
        val dialogInput = mView.findViewById<EditText>(R.id.dialog_input)
        val dialogNum = mView.findViewById<TextView>(R.id.dialog_num)
        val dialogCharge = mView.findViewById<LinearLayout>(R.id.dialog_charge)
        val dialogSure = mView.findViewById<Button>(R.id.dialog_sure)
        dialogTitle.text = title
        // num is shown in decimal form, so 120 becomes "120".
        dialogNum.text = num.toString()
        dialogCharge.setOnClickListener {
            dismiss()
            // The activity is started with an empty extras array, so IntegralChargeActivity
            // receives no arguments from here.
            AnkoInternals.internalStartActivity(hostContext, IntegralChargeActivity::class.java, arrayOf())
        }
        dialogSure.setOnClickListener {
            dismiss()
            // The raw input goes to listener without checks, so an empty field passes an empty
            // string and the callback still runs.
            listener.invoke(dialogInput.text.toString())
        }
        dialogClose.setOnClickListener { dismiss() }
        return mView
    }
}
