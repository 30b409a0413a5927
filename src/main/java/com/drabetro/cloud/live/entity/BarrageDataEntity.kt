/*
 * Holds one barrage payload: sender, online viewer count (0 by default), comment and message text.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class BarrageDataEntity : Serializable {
    var user: BarrageUserEntity?= null
    var online_number = 0
    var comment: LiveComment?= null
    var message: String?= null
}
