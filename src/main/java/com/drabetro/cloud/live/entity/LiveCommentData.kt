/*
 * Holds a pinned top list and a page of comments in lists, plus the total count.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class LiveCommentData : Serializable {
    var top: List<LiveComment>?= null
    var lists :List<LiveComment>?= null
    var total = 0
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized objects readable after the class changes.
         */
        private const val serialVersionUID = -882157939055444600L
    }

}
