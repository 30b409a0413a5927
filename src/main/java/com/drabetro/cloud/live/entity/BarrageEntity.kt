/*
 * Wraps one barrage payload in data together with an optional notice string.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class BarrageEntity : Serializable {
    var data: BarrageDataEntity?= null
    var notice: String?= null
}
