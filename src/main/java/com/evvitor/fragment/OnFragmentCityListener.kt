/*
 * Callback through which a click reports a type, id and name.
 */
package com.evvitor.fragment

interface OnFragmentCityListener {
    fun onViewClick(type: String, id: String, name: String)
}
