/*
 * Wraps the Java-WebSocket client so that each open, text message, close and error is only written
 * to the debug log. Subclasses override these callbacks and call super to keep the logging, then
 * add their own handling. The constructor just forwards its arguments to the library, and TLS
 * parameter setup runs only on Android N and newer.
 */
package com.drabetro.cloud.live.chat

import android.os.Build

import app.core.util.log.LogUtils

import org.java_websocket.client.WebSocketClient
import org.java_websocket.drafts.Draft
import org.java_websocket.handshake.ServerHandshake

import java.net.URI

import javax.net.ssl.SSLParameters

import kotlin.jvm.JvmOverloads

open class LiveChatWebSocketClient : WebSocketClient {
    /**
     * 多参数构造
     */
    @JvmOverloads
    constructor(serverUri: URI, protocolDraft: Draft, httpHeaders: Map<String, String>? = null, connectTimeout: Int = 0) : super(
        serverUri,
        protocolDraft,
        httpHeaders,
        connectTimeout
    ) {
    }

    /**
     * 打开连接
     */
    override fun onOpen(handshakedata: ServerHandshake?) {
        LogUtils.d(TAG, "onOpen")
    }

    /**
     * 接收到文本消息
     */
    override fun onMessage(message: String) {
        LogUtils.d(TAG, "onMessage: message" + message)
    }

    /**
     * 连接关闭
     */
    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        LogUtils.d(TAG, "onClose")
    }

    /**
     * 连接错误
     */
    override fun onError(ex: Exception) {
        LogUtils.d(TAG, "onError: message" + ex.message)
    }

    // 使用库默认的SSL参数设置(主机名校验)；API 24以下没有setEndpointIdentificationAlgorithm，跳过
    override fun onSetSSLParameters(sslParameters: SSLParameters?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters)
        }
    }

    private val TAG: String? = LiveChatWebSocketClient::class.java.getSimpleName()
}
