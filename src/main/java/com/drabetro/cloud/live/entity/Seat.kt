/*
 * One stream entry with an m3u8 URL and Int flags; status defaults to 2 and the others to 0.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class Seat : Serializable {

    var title: String?= null
    var m3u8_url: String?= null
    var only_audio = 0
    var thumb: String?= null
    var type = 0
    var status = 2
}
