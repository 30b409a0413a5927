/*
 * Serializable event with a single boolean state that is false by default.
 */
package com.drabetro.cloud.live.entity

import java.io.Serializable

class EBLiveCommentEntity(var state: Boolean = false) : Serializable
