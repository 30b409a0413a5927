/*
 * One room post: admin name and avatar, content, creation time as raw and formatted strings, and
 * optional media whose kind is given by the media_type string.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class LiveRoomEntity : Serializable {
    var admin_avatar: String?= null
    var admin_name: String?= null
    var content: String?= null
    var created_at: String?= null
    var created_format: String?= null
    var media: MediaEntity?= null
    var media_type: String?= null
}
