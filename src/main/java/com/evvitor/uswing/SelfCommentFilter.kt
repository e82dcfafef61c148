package com.evvitor.uswing

import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils

/**
 * Matches comments whose user_info_id equals the stored token, i.e. the current user's own
 * comments.
 */
internal class SelfCommentFilter(private val outer: CommentResponseHandler) : (CommonData) -> Boolean {

    override fun invoke(it: CommonData): Boolean {
        return it.user_info_id == PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
    }

}
