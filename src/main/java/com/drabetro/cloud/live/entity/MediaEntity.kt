/*
 * Describes attached media: image URL list, thumbnail, media URL and a duration that defaults to
 * 0.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class MediaEntity : Serializable {
    var image_url: List<String>?= null
    var thumb: String?= null
    var duration = 0
    var media_url: String?= null
}
