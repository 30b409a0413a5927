/*
 * Pages through the live-room posts of one content item, 20 per request, and lets the user switch
 * between two sort orders. pageNo holds the next page to fetch. Refresh, the sort toggle, failure
 * retry and first display all reset pageNo to 1, and load-more keeps it. A successful page 1
 * clears the adapter before appending, while later pages append to it. The count label shows the
 * response total. The fragment starts the audio player service in afterViewInit and stops it in
 * onDestroy.
 */
package com.drabetro.cloud.live.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.live.adapter.LiveRoomAdapter
import com.drabetro.cloud.live.entity.LiveRoomListEntity
import com.drabetro.cloud.service.AudioPlayerService
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.wondertek.cj_yun.R

/**
 * Description : 直播间Fragment
 */
class LiveRoomFragment : BaseFragment(), OnLoadMoreListener {

    private lateinit var adapter: LiveRoomAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Read once from the arguments; its contentid and siteid identify which room list is
     * requested.
     */
    private var newItem: NewItem? = null
    private var pageNo = 1
    private val pageSize = 20
    /**
     * 1 sends no sort field; any other value sends "created_at".
     */
    private var order = 1

    override fun getLayoutId(): Int {
        return R.layout.live_shopping_room_fragment
    }

    private fun loadData() {
        // This local shadows the field. For example, after one tap on orderView the field is 0 and
        // the request carries "created_at".
        val order = if (order == 1) null else "created_at"
        CTMediaCloudRequest.getInstance().requestLiveRoomList(newItem?.contentid, newItem?.siteid, order, pageNo, pageSize,
                LiveRoomListEntity::class.java, object : CmsBackgroundSubscriber<LiveRoomListEntity>(currentActivity) {
            override fun onSuccess(entity: LiveRoomListEntity?) {
                finishRefresh()
                val result = entity?.data
                // An empty first page shows the empty state and disables both pull gestures. An
                // empty later page only returns, so pageNo stays put and the next load-more asks
                // for the same page again.
                if (result == null || result.isEmpty()) {
                    if (pageNo == 1) {
                        view?.findViewById<LoadingView>(R.id.loadingView)!!.showEmpty()
                        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.setEnableRefresh(false)
                        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.setEnableLoadMore(false)
                    }
                    return
                }
                if (pageNo == 1) {
                    adapter.clear()
                    // Load-more is re-enabled here because an earlier empty first page may have
                    // switched it off.
                    view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.setEnableLoadMore(true)
                }
                adapter.appendToList(result)
                // Advances only after a non-empty page. For example, after page 1 is appended the
                // next load-more requests page 2.
                pageNo++
                val text = String.format(getString(R.string.live_room_num_text), entity!!.total)
                view?.findViewById<TextView>(R.id.numView)!!.text = text
            }

            // On a later page only the spinners stop and pageNo is unchanged, so the next
            // load-more retries that page.
            override fun onFailure(errStr: String?) {
                finishRefresh()
                if (pageNo == 1) {
                    view?.findViewById<LoadingView>(R.id.loadingView)!!.showFailed()
                }
            }
        })
    }

    /**
     * Called on both success and failure, so whichever spinner started the request is always
     * stopped.
     */
    private fun finishRefresh() {
        view?.findViewById<LoadingView>(R.id.loadingView)!!.loadSuccess()
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.finishLoadMore()
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.finishRefresh()
    }

    override fun onClick(v: View?) {
        if (v == this.view?.findViewById<View>(R.id.refreshView)) {
            pageNo = 1
            this.view?.findViewById<LoadingView>(R.id.loadingView)!!.startLoading()
            loadData()
        } else if (v == this.view?.findViewById<View>(R.id.orderView)) {
            val drawable:Drawable?
            if (order == 1) {
                order = 0
                this.view?.findViewById<TextView>(R.id.orderView)!!.text = resources.getString(R.string.negation_browsing)
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.live_shopping_down_arrow)
                pageNo = 0
            } else {
                order = 1
                this.view?.findViewById<TextView>(R.id.orderView)!!.text = resources.getString(R.string.position_browsing)
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.up_arrow_icon)
            }

            // setCompoundDrawables draws using the drawable's existing bounds, so they are set to
            // a 10dp square first. The icon goes on the left side.
            val rightDrawableSize = resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
            drawable?.setBounds(0, 0, rightDrawableSize, rightDrawableSize)
            this.view?.findViewById<TextView>(R.id.orderView)!!.setCompoundDrawables(drawable, null, null, null)
            pageNo = 1
            this.view?.findViewById<LoadingView>(R.id.loadingView)!!.startLoading()
            loadData()
        }
    }

    override fun initView(view: View?) {
        this.view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.setOnLoadMoreListener(this)
        // Pull-to-refresh is off; reloading from the top happens only through refreshView.
        this.view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshView)!!.setEnableRefresh(false)
        layoutManager = LinearLayoutManager(currentActivity)
        this.view?.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        adapter = LiveRoomAdapter(currentActivity)
        this.view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        this.view?.findViewById<TextView>(R.id.refreshView)!!.setOnClickListener(this)
        this.view?.findViewById<TextView>(R.id.orderView)!!.setOnClickListener(this)
        // Retrying after a failure restarts at page 1.
        this.view?.findViewById<LoadingView>(R.id.loadingView)!!.setFailedClickListener {
            this.view?.findViewById<LoadingView>(R.id.loadingView)!!.loadSuccess()
            pageNo = 1
            loadData()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        newItem = arguments?.getSerializable("newItem") as NewItem
    }

    override fun afterViewInit() {
        // The audio posts' LiveRoomAudioView only posts play commands: the service plays them.
        currentActivity.startService(Intent(currentActivity, AudioPlayerService::class.java))
        // Shows 0 until the first successful response supplies the total.
        view?.findViewById<TextView>(R.id.numView)!!.text = String.format(getString(R.string.live_room_num_text), 0)
        view?.findViewById<LoadingView>(R.id.loadingView)!!.startLoading()
        pageNo = 1
        loadData()
    }

    override fun onDestroy() {
        // Matches the startService in afterViewInit, so audio started from this screen stops when
        // the fragment is destroyed.
        currentActivity.stopService(Intent(currentActivity, AudioPlayerService::class.java))
        super.onDestroy()
    }

    /**
     * Uses the current pageNo without resetting it, so results are appended to the list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }
}
