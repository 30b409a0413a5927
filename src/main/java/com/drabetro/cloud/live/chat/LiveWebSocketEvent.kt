/*
 * Carries one raw WebSocket text message together with the live id and share-site id it belongs
 * to; all three fields are mutable and non-null.
 */
package com.drabetro.cloud.live.chat

import java.io.Serializable

class LiveWebSocketEvent : Serializable {
    var liveId: String
    var shareSiteId: String
    var message: String

    constructor(liveId: String, shareSiteId: String, message: String) {
        this.liveId = liveId
        this.shareSiteId = shareSiteId
        this.message = message
    }
}
