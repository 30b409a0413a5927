/*
 * One page of goods with a total; nextpage starts true, so it reports more pages until it is set
 * false.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class LiveGoodsData : Serializable {
    var lists: List<LiveGoodsEntity>?= null
    var total = 0
    var nextpage: Boolean = true
}
