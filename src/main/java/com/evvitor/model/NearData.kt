/*
 * Holds one court's identity, contact details, location and distance as strings, each defaulting
 * to empty so an instance needs no arguments.
 */
package com.evvitor.model

import java.io.Serializable

/**
 * court_lat and court_lng are strings, so they must be parsed before any numeric use.
 */
data class NearData(
    var court_id: String = "",
    var court_img: String = "",
    var court_name: String = "",
    var court_adress: String = "",
    var court_tel: String = "",
    var distance: String = "",
    var court_province: String = "",
    var court_city: String = "",
    var court_lat:String = "",
    var court_lng:String = ""
):Serializable
