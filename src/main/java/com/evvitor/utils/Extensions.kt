package com.evvitor.utils

import android.content.Context
import android.content.res.Resources

/** The whole number in a count or an amount typed in; text that is none counts as 0. */
fun String.toTextInt(): Int = trim().toIntOrNull() ?: 0

@JvmName("textInt")
fun toTextInt(text: String): Int = text.toTextInt()

fun Float.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("dpToPx")
fun dp2px(dp: Float): Int = dp.dp2px()

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels
