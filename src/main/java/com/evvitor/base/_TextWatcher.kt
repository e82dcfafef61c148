/*
 * Adapts the three-method TextWatcher interface to Kotlin lambdas. Each setter stores one listener
 * in a nullable field, and the matching override forwards the platform callback to it, doing
 * nothing when none was set. Setting a listener again replaces the previous one, so callers
 * register only the callbacks they need.
 */
package com.evvitor.base

import android.text.Editable
import android.text.TextWatcher

open class _TextWatcher: TextWatcher {

    private var _beforeTextChanged: ((text: CharSequence, start: Int, count: Int, after: Int) -> Unit)? = null
    private var _onTextChanged: ((text: CharSequence, start: Int, before: Int, count: Int) -> Unit)? = null
    private var _afterTextChanged: ((editable: Editable) -> Unit)? = null

    override fun afterTextChanged(s: Editable) {
        _afterTextChanged?.invoke(s)
    }

    fun afterTextChanged(listener: (editable: Editable) -> Unit) {
        _afterTextChanged = listener
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        _beforeTextChanged?.invoke(s, start, count, after)
    }

    fun beforeTextChanged(listener: (text: CharSequence, start: Int, count: Int, after: Int) -> Unit) {
        _beforeTextChanged = listener
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        _onTextChanged?.invoke(s, start, before, count)
    }

    fun onTextChanged(listener: (text: CharSequence, start: Int, before: Int, count: Int) -> Unit) {
        _onTextChanged = listener
    }
}
