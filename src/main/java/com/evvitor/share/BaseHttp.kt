package com.evvitor.share

/**
 * The server's addresses, all under one base address: the system property "uswing.server",
 * by default the server stand-in on this machine.
 */
object BaseHttp {
    private val base = System.getProperty("uswing.server", "http://localhost:8090/")

    val baseImg = base + "img/"
    val circleImg = base + "circle/"

    val circle_list = base + "circle/list"
    val add_likes = base + "circle/add_likes"
    val delete_likes = base + "circle/delete_likes"
    val add_comment = base + "circle/add_comment"
    val add_reward = base + "circle/add_reward"
    val add_reward_user = base + "circle/add_reward_user"
    val add_coach_follow = base + "user/add_coach_follow"
    val delete_follow = base + "user/delete_follow"
}
