/*
 * Shows the goods list of a live room page by page and opens a tapped item's link in a web screen.
 * A refresh, started by autoRefresh once the view is ready or after a failure, sets pageNo to 1,
 * and loadData fetches that page with a page size of 20; load-more fetches the current pageNo. On
 * success the first page replaces the adapter contents and later pages are appended, and pageNo
 * moves on only while the server reports a next page.
 */
package com.drabetro.cloud.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.live.adapter.LiveGoodsAdapter
import com.drabetro.cloud.live.entity.LiveGoodsData
import com.drabetro.cloud.live.entity.LiveGoodsEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wondertek.cj_yun.R

open class LiveShoppingGoodsFragment : BaseFragment(), OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    private lateinit var adapter: LiveGoodsAdapter
    private val pageSize = 20
    /**
     * Page to request next; it starts at 0, but the first autoRefresh sets it to 1 before any
     * request is made.
     */
    private var pageNo = 0
    private var newItem: NewItem? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Stops both the refresh header and the load-more footer after any response.
     */
    private fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
    }

    private fun loadData() {
        CTMediaCloudRequest.getInstance().requestLiveGoodsList(newItem?.contentid, newItem?.siteid, pageNo, pageSize,
            LiveGoodsData::class.java, object : CmsBackgroundSubscriber<LiveGoodsData>(currentActivity) {
            override fun onSuccess(data: LiveGoodsData?) {
                finishRefresh()
                val lists = data?.lists
                // An empty first page shows the empty state and locks both gestures; an empty
                // later page changes nothing.
                if (lists.isNullOrEmpty()) {
                    if (pageNo == 1) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty()
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableLoadMore(false)
                    }
                    return
                }

                if (pageNo == 1)
                    adapter.clear()
                adapter.appendToList(lists)
                // The footer stops offering load-more once the server reports no next page.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setNoMoreData(!data!!.nextpage)

                // Example: page 1 with nextpage true moves pageNo to 2, so the next load-more
                // requests page 2; with nextpage false pageNo stays where it is.
                if (data?.nextpage == true) pageNo++
            }
            // Only a failed first page shows the failed view; a failed later page keeps pageNo, so
            // the next load-more asks for the same page again.
            override fun onFailure(errStr: String?) {
                finishRefresh()
                if (pageNo == 1)
                    requireView().findViewById<LoadingView>(R.id.loadingView).showFailed()
            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loadData()
    }

    override fun onClick(v: View?) {
    }

    override fun getLayoutId() = R.layout.live_shopping_goods_fragment

    override fun initData(savedInstanceState: Bundle?) {
        newItem = arguments?.getSerializable("newItem") as NewItem
    }

    override fun initView(view: View?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setOnRefreshLoadMoreListener(this)
        layoutManager = LinearLayoutManager(currentActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = getAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener(this)
        // Retrying hides the failed view and calls autoRefresh, which goes through onRefresh and
        // restarts from page 1.
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener {
            requireView().findViewById<LoadingView>(R.id.loadingView).loadSuccess()
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).autoRefresh()
        }
    }

    override fun afterViewInit() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).autoRefresh()
    }

    /**
     * Open so that subclasses can supply their own adapter.
     */
    open fun getAdapter(): LiveGoodsAdapter {
        return LiveGoodsAdapter(currentActivity, false)
    }

    override fun itemClick(position: Int, contentView: View?) {
        // Rows are LiveGoodsEntity items. The title and link go to LinkActivity, and the
        // transition animation is set right after the screen is started.
        val goods = adapter.getItem(position) as LiveGoodsEntity
        val intent = Intent(context, LinkActivity::class.java)
        intent.putExtra("title", goods.title)
        intent.putExtra("url", goods.link)
        startActivity(intent)
        AnimationUtil.setActivityAnimation(context, 0)
    }
}
