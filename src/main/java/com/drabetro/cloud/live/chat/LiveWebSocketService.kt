/*
 * Runs an Android service that opens a live-chat WebSocket and reposts each incoming text message
 * on the default EventBus as a LiveWebSocketEvent. Each onStartCommand reads the liveId and siteId
 * extras and calls initSocketClient. That method builds the URL from AppSettings.liveBaseUrl,
 * closes any previous client, creates a new one and connects it on a background thread. Bound
 * components get the service through the binder and call sendMsg or closeConnect, and onDestroy
 * also closes. The client field is shared state: initSocketClient replaces it, and closeConnect
 * nulls it from a background thread.
 */
package com.drabetro.cloud.live.chat

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import app.core.util.log.LogUtils

import com.drabetro.cloud.base.AccountUtils
import com.wondertek.cj_yun.AppSettings

import de.greenrobot.event.EventBus

import org.java_websocket.drafts.Draft
import org.java_websocket.drafts.Draft_6455

import java.net.InetAddress
import java.net.URI

/**
 * 实时聊天服务
 */
class LiveWebSocketService : Service() {
    /**
     * 客户端
     */
    var client: LiveChatWebSocketClient? = null
    /**
     * Overwritten on every start command and passed straight to initSocketClient.
     */
    private var liveId: String? = null
    private var siteId: String? = null
    /**
     * Created once per service instance and returned from every onBind.
     */
    private val mBinder = LiveChatWebSocketClientBinder()
    private fun connect() {
        // connectBlocking waits until the handshake succeeds or fails, so it runs on a new thread
        // to keep the caller free; an interrupt is only printed.
        Thread {
            try {
                // 连接
                client?.connectBlocking()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * 初始化websocket连接
     */
    private fun initSocketClient(liveId: String?, siteId: String?) {
        // A null liveId opens nothing and leaves any existing client as it is; this also covers
        // the null intent that START_STICKY can deliver on a restart.
        if (liveId == null) return
        // Because "http" is replaced first, an "https" scheme becomes "wss" and "http" becomes
        // "ws", so the second replace finds nothing; "/v1/" turns into "/ws", and the query string
        // follows it directly.
        val wsUrl = AppSettings.liveBaseUrl
            .replace("http", "ws", ignoreCase = true)
            .replace("https", "ws", ignoreCase = true)
            .replace("m.api", "www", ignoreCase = true)
            .replace("m-api", "www", ignoreCase = true)
            .replace("/v1/", "/ws", ignoreCase = true)
        val newsiteId = siteId ?: "10001"
        // site_id is always 10001 while sharesiteid carries the passed or default id; URI.create
        // throws IllegalArgumentException if the assembled string is not a valid URI, for example
        // when an id contains a space.
        val requestUrl = "$wsUrl?live_id=$liveId&domain=${AppSettings.liveBaseUrl}&site_id=10001&sharesiteid=$newsiteId&member_id=${AccountUtils.getMemberId(this)}"
        val liveChatUri = URI.create(requestUrl)
        val draft: Draft = Draft_6455()
        // 关闭之前的连接
        val previous = client
        // The old client is closed on its own thread, and the field is replaced at once without
        // waiting for that close to finish.
        if (previous != null) {
            Thread {
                try {
                    previous.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
        // liveId and newsiteId are captured per client, so events from one client always carry the
        // ids it was created with.
        client = object : LiveChatWebSocketClient(liveChatUri, draft, null) {
            override fun onMessage(message: String) { //接受服务端消息
                super.onMessage(message)
                EventBus.getDefault().post(LiveWebSocketEvent(liveId, newsiteId, message))
            }

            override fun onError(ex: Exception) {
                super<LiveChatWebSocketClient>.onError(ex)
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                super<LiveChatWebSocketClient>.onClose(code, reason, remote)
            }
        }
        if (client != null) {
            // The library checks the connection at this interval in seconds and treats it as lost
            // when it gets no reply.
            client!!.connectionLostTimeout = 60
        }
        client?.setDnsResolver { InetAddress.getByName(DOMAIN) }
        LogUtils.d(TAG, "requestUrl:$requestUrl")

        //连接
        connect()
    }

    /**
     * 重连操作
     */
    private fun reconnectWs() {
        Thread {
            try {
                LogUtils.i(TAG, "开启重连")
                // reconnectBlocking resets and reconnects the same client to the same URI on a new
                // thread; nothing happens when client is null.
                client?.reconnectBlocking()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * 关闭连接
     */
    fun closeConnect() {
        // client stays non-null until this thread runs; finally clears it even when close throws.
        Thread {
            try {
                if (null != client) {
                    client!!.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                client = null
            }
        }.start()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    override fun onDestroy() {

        //断开连接
        closeConnect()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.liveId = intent?.getStringExtra("liveId")
        this.siteId = intent?.getStringExtra("siteId")
        initSocketClient(liveId, siteId)
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent.
        return START_STICKY
    }

    /**
     * Service所有者,中间人角色
     */
    inner class LiveChatWebSocketClientBinder : Binder() {
        /**
         * Returns the owning service so bound components in the same process can call sendMsg or
         * closeConnect directly.
         */
        val service: LiveWebSocketService
            get() = this@LiveWebSocketService
    }

    /**
     * 停止前台状态并结束自身的服务
     */
    inner class GrayInnerService : Service() {
        override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

            // Removes the foreground notification, then stops this service; onBind returns null,
            // so binding yields no channel.
            stopForeground(true)

            stopSelf()

            return super.onStartCommand(intent, flags, startId)
        }

        override fun onBind(intent: Intent): IBinder? {

            return null

        }
    }

    /**
     * Returns the default false, so onRebind is not called when clients bind again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.i(TAG, "Service onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * 发送消息
     */
    fun sendMsg(msg: String) {
        // Does nothing when there is no client; send throws when the socket is not open, and that
        // exception is only printed.
        if (null != client) {
            LogUtils.e(TAG, "发送的消息：$msg")

            try {
                client?.send(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {

        val LIVE_STREAM_REFRESH = "live_stream_refresh"
        val COMMENT_REFRESH = "comment_refresh"
        /**
         * A getter, so the host is read again from the current base URL on every access; it is
         * null when that URL has no host.
         */
        val DOMAIN get() = URI.create(AppSettings.liveBaseUrl).host
    }

    private val TAG = LiveWebSocketService::class.java.getSimpleName()
}
