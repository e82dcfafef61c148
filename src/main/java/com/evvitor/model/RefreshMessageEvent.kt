/*
 * Six empty-defaulting string fields; unlike the other two models, this class is not Serializable.
 */
package com.evvitor.model

data class RefreshMessageEvent(
    var type: String = "",
    var id: String = "",
    var name: String = "",
    var checkId: String = "",
    var title: String = "",
    var memo: String = ""
)
