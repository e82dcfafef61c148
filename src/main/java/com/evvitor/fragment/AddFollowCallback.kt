/*
 * Handles a successful follow for one post's sender: it toasts the server's message, updates that
 * post's data and redraws its row in the adapter of owner's outer fragment.
 */
package com.evvitor.fragment

import android.app.Activity
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response
import com.evvitor.model.CommonData

class AddFollowCallback (
    private val owner: StateInjector,
    private val data: CommonData,
    private val index: Int,
    activity: Activity?
) : StringDialogCallback(activity) {


    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
        // requireActivity throws if the fragment is no longer attached when the response arrives.
        Toast.makeText(owner.outer.requireActivity(), msg, Toast.LENGTH_SHORT).show()
        // Marks the sender as followed and redraws only the post's row at index.
        data.fctn = "1"
        owner.outer.mAdapter.notifyItemChanged(index)
    }
}
