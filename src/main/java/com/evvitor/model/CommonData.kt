package com.evvitor.model

import java.io.Serializable

/**
 * One circle post, a liker of it or a comment on it, as the feed sends them. Counts and flags are
 * strings ("1" is yes); comment_user is null or empty on a comment that answers nobody.
 */
data class CommonData(
    var circle_id: String = "",
    var send_user: String = "",
    var user_info_id: String = "",
    var nick_name: String = "",
    var user_head: String = "",
    var coach: String = "",
    var circle_title: String = "",
    var circle_type: String = "",
    var vtype: String = "",
    var circle_imgs: String = "[]",
    var create_date_time: String = "0",
    var comment_ctn: String = "0",
    var like_ctn: String = "0",
    var reward_ctn: String = "0",
    var lctn: String = "0",
    var fctn: String = "0",
    var friendctn: String = "0",
    var comment_info: String = "",
    var comment_user: String? = null,
    var comment_nick_name: String = "",
    var likes: ArrayList<CommonData>? = null,
    var comments: ArrayList<CommonData>? = null
) : Serializable
