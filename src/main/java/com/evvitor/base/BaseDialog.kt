package com.evvitor.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window

/**
 * A dialog whose content is onCreateView(); with isHintVirtualKey the navigation keys are hidden
 * while it shows.
 */
abstract class BaseDialog(context: Context, private val isHintVirtualKey: Boolean) : Dialog(context) {

    abstract fun onCreateView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(onCreateView())
        if (isHintVirtualKey)
            window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
