/*
 * Holds one news item's ids, image, title, introduction and creation date as strings; Serializable
 * permits Java serialization.
 */
package com.evvitor.model

import java.io.Serializable

data class NewsData(
    var news_id:String = "",
    var collection_id:String = "",
    var news_img:String = "",
    var news_title: String = "",
    var news_introduction:String = "",
    var create_date: String = ""
): Serializable
