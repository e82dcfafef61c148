package com.evvitor.fragment

import android.app.Activity
import android.widget.Toast
import com.lzg.extend.StringDialogCallback
import com.lzy.okgo.model.Response

class RewardSuccessCallback (
    private val owner: RewardClick,
    activity: Activity?
) : StringDialogCallback(activity) {


    override fun onSuccessResponse(response: Response<String>, msg: String, msgCode: String) {
        Toast.makeText(owner.owner.owner.owner.requireActivity(), msg, Toast.LENGTH_SHORT).show()
        // Marks the post as rewarded and redraws only its row at index.
        owner.owner.data.fctn = "1"
        owner.owner.owner.owner.mAdapter.notifyItemChanged(owner.owner.index)
    }
}
