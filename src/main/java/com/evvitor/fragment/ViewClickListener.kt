/*
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view through unchanged.
 */
package com.evvitor.fragment

import android.view.View

class ViewClickListener(private val function: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }
}
