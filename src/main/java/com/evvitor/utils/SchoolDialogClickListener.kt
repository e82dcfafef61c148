/*
 * Adapts a Kotlin (View?) -> Unit lambda to View.OnClickListener, forwarding each clicked view,
 * possibly null, unchanged.
 */
package com.evvitor.utils

import android.view.View

/**
 * 学校相关弹框的点击事件监听
 */
class SchoolDialogClickListener(
        private val listener: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.invoke(v)
    }
}
