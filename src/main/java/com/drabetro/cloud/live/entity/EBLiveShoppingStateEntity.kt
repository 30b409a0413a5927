/*
 * Carries a live status Int, which is compared against LIVE_PAUSE (1) and LIVE_PLAY (2).
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class EBLiveShoppingStateEntity(var liveStatus : Int) : Serializable{
    companion object{
        val LIVE_PAUSE = 1
        val LIVE_PLAY = 2
    }
}
