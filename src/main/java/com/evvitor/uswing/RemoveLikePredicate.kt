package com.evvitor.uswing

import com.evvitor.model.CommonData
import com.evvitor.utils.PreferencesUtils

/**
 * Matches the likers whose user_info_id equals the stored token, i.e. the current user's own
 * likes.
 */
internal class RemoveLikePredicate(private val outer: LikeDeleteCallback) : (CommonData) -> Boolean {

    override fun invoke(it: CommonData): Boolean {
        return it.user_info_id == PreferencesUtils.getString(outer.outer.outer.outer, "token", "")
    }

}
