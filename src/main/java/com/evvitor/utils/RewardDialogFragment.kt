/*
 * Has the same reward dialog view and click flow as the Context variant, but it resolves its
 * Activity from a Fragment. The layout is inflated from the fragment's activity when the view is
 * built. The charge screen is launched from requireActivity() when the row is clicked. As a
 * result, the fragment must be attached at both moments.
 */
package com.evvitor.utils

import android.content.Context
import android.support.v4.app.Fragment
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

/**
 * 打赏弹框（Fragment 中使用）
 */
class RewardDialogFragment(
        private val fragment: Fragment,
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


        // fragment.activity!! throws a NullPointerException if the fragment is not attached to an
        // activity when the view is created.
        val mView = LayoutInflater.from(fragment.activity!!).inflate(R.layout.dialog_reward_center, null)
        val dialogClose = mView.findViewById<ImageView>(R.id.dialog_close)
        val dialogTitle = mView.findViewById<TextView>(R.id.dialog_title)
        val dialogInput = mView.findViewById<EditText>(R.id.dialog_input)
        val dialogNum = mView.findViewById<TextView>(R.id.dialog_num)
        val dialogCharge = mView.findViewById<LinearLayout>(R.id.dialog_charge)
        val dialogSure = mView.findViewById<Button>(R.id.dialog_sure)
        dialogTitle.text = title
        dialogNum.text = num.toString()
        dialogCharge.setOnClickListener {
            dismiss()
            // requireActivity() throws IllegalStateException if the fragment has been detached by
            // the time the charge row is tapped.
            AnkoInternals.internalStartActivity(fragment.requireActivity(), IntegralChargeActivity::class.java, arrayOf())
        }
        dialogSure.setOnClickListener {
            dismiss()
            // The typed text is passed as-is after dismiss(), including an empty string.
            listener.invoke(dialogInput.text.toString())
        }
        dialogClose.setOnClickListener { dismiss() }
        return mView
    }
}
