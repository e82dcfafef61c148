package com.evvitor.utils

import android.content.Context

/**
 * The app's stored settings. Sign-in writes "token" (the user's id), "nickName" and "userHead".
 */
object PreferencesUtils {
    const val NAME = "uswing"

    fun getString(context: Context?, key: String, defaultValue: String): String =
            context?.getSharedPreferences(NAME, Context.MODE_PRIVATE)?.getString(key, defaultValue) ?: defaultValue
}
