/*
 * Holds the details of one live room: counters, Seat streams, navigation tabs, trailer and share
 * info. Reference fields start null and Int counters start at 0. status starts at 1, so an object
 * with no status set reads 1, not 0.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class LiveDetailEntity : Serializable {
    var id: Int = 0
    var start_time: Long = 0
    var status = 1
    var thumb: String?= null
    var admin_avatar: String?= null
    var admin_name: String?= null
    var title: String?= null
    var stream: List<Seat>?= null
    var disclaimer: String?= null
    var description: String?= null
    var navigation_bars: List<LiveShoppingTab>?= null
    var like_count: Int = 0
    var liked: Int = 0
    var like_desc: String?= null
    var pv_count: Int = 0
    var chat_count: Int = 0
    var share_count: Int = 0
    var bullet_status: Int = 0
    var trailer_info: TrailerInfo?= null
    var created_at: String?= null
    var share_info: ShareInfo?= null
}
