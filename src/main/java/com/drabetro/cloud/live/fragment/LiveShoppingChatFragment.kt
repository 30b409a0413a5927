/*
 * Shows the comment list of a live room, paged by a time cursor, with hot comments pinned above
 * the regular ones and a local switch of sort order. loadData fetches a page using the current
 * order flag and the published cursor. A cursor of 0 marks a first page: the success path then
 * resets the adapter, stores the hot list and replaces the held list, while later pages are
 * appended. orderList reverses the held comments on the client and redraws them under the stored
 * hot list. The refresh button, the failed view and a successful send event from EventBus all
 * reset the cursor to 0 and reload, and tapping a comment opens the reply screen.
 */
package com.drabetro.cloud.live.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.live.LiveReplyCommentActivity
import com.drabetro.cloud.live.adapter.LiveCommentListAdapter
import com.drabetro.cloud.live.entity.EBLiveCommentEntity
import com.drabetro.cloud.live.entity.LiveComment
import com.drabetro.cloud.live.entity.LiveCommentData
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.wondertek.cj_yun.R
import de.greenrobot.event.EventBus

open class LiveShoppingChatFragment : BaseFragment(), OnLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {
    open var newItem: NewItem? = null
    private lateinit var adapter: LiveCommentListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Regular comments loaded so far, in display order; it stays null until a page with regular
     * comments arrives, and while it is null orderList does nothing.
     */
    private var list: MutableList<LiveComment>? = null
    /**
     * Hot comments from the latest response that had any; orderList puts them back above the
     * regular comments whenever it rebuilds the adapter.
     */
    private var topList: List<LiveComment>? = null
    /**
     * Sort order sent with each request; onClick flips it between 0 and 1.
     */
    private var order = 0
    /**
     * Paging cursor: the published value of the last adapter row, or 0 to request and render a
     * first page.
     */
    private var published: Long = 0

    /**
     * Ends every loading indicator after any response, so neither the loading view nor the pull
     * footer keeps spinning.
     */
    private fun finishRefresh() {
        requireView().findViewById<LoadingView>(R.id.loadingView).loadSuccess()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).finishRefresh()
    }

    private fun loadData() {
        CTMediaCloudRequest.getInstance().requestLiveCommentList(newItem?.contentid, AccountUtils.getMemberId(currentActivity),
                order, published, newItem?.siteid, LiveCommentData::class.java, object : CmsBackgroundSubscriber<LiveCommentData>(currentActivity) {
            override fun onSuccess(data: LiveCommentData?) {
                finishRefresh()
                val lists = data?.lists
                val top = data?.top

                // Both sections are empty: only a first page shows the empty state and locks the
                // list, while an empty later page leaves the rows and the cursor as they are.
                if (lists.isNullOrEmpty() && top.isNullOrEmpty()) {
                    if (published == 0L) {
                        requireView().findViewById<LoadingView>(R.id.loadingView).showEmpty(R.drawable.five_no_data, R.string.no_comments)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableLoadMore(false)
                    }
                    return
                }
                // A first page replaces everything shown and turns load-more back on, since an
                // earlier empty result or end of data may have switched it off.
                if(published == 0L) {
                    adapter.clear()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableLoadMore(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setNoMoreData(false)
                }

                // The hot list is stored on every response that has one so orderList can redraw
                // it, but it is added to the adapter only on a first page so it does not repeat on
                // later pages.
                if (!top.isNullOrEmpty()) {
                    topList = top
                    // 第一次加载热评
                    if(published == 0L)
                        adapter.appendToList(top)
                }
                // The held list mirrors the rows below the hot comments so orderList can rebuild
                // them; a page without regular comments marks the end of data.
                if (!lists.isNullOrEmpty()) {
                    if (published == 0L)
                        list = lists.toMutableList()
                    else
                        list?.addAll(lists)
                    adapter.appendToList(lists)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setNoMoreData(true)
                }

                // data cannot be null here, because at least one section was non-empty above.
                requireView().findViewById<TextView>(R.id.numView).text = String.format(getString(R.string.comment_num_text), data!!.total)

                // The next cursor comes from the last adapter row, which is a hot comment if no
                // regular comments are loaded yet. Example: rows published 300, 200, 100 make the
                // next request start from 100.
                published = (adapter.getItem(adapter.count - 1) as LiveComment).published
            }
            // Only a failed first page replaces the screen with the failed view; after a failed
            // load-more the loaded rows stay.
            override fun onFailure(errStr: String?) {
                finishRefresh()
                if (published == 0L)
                    requireView().findViewById<LoadingView>(R.id.loadingView).showFailed()
            }
        })
    }

    /**
     * Reorders the comments locally instead of refetching. It clears the adapter, adds the hot
     * list first, then the reversed list, and points the cursor at the new last row. Example: held
     * comments published 300, 200, 100 become 100, 200, 300, and the cursor becomes 300.
     */
    private fun orderList() {
        if (list == null) return
        adapter.clear()
        adapter.appendToList(topList)
        list = list?.reversed()?.toMutableList()
        adapter.appendToList(list)
        published = (adapter.getItem(adapter.count - 1) as LiveComment).published
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun getLayoutId() = R.layout.live_shopping_room_fragment

    override fun initData(savedInstanceState: Bundle?) {
        // Reads the live item from the "newItem" argument, then subscribes this fragment to send
        // events, which are delivered to the method named afterSendComment.
        newItem = arguments?.getSerializable("newItem") as NewItem
        EventBus.getDefault().register(this, "afterSendComment", EBLiveCommentEntity::class.java)
    }

    override fun initView(view: View?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setOnLoadMoreListener(this)
        // Pull-to-refresh is off: the list only pages forward through load-more, and reloads come
        // from the refresh button or the failed view.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshView).setEnableRefresh(false)
        layoutManager = LinearLayoutManager(currentActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = getAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<TextView>(R.id.refreshView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.orderView).setOnClickListener(this)
        adapter.setOnItemClickListener(this)
        // Retrying from the failed view clears it and restarts from the first page.
        requireView().findViewById<LoadingView>(R.id.loadingView).setFailedClickListener {
            requireView().findViewById<LoadingView>(R.id.loadingView).loadSuccess()
            published = 0
            loadData()
        }
    }

    override fun afterViewInit() {
        // Shows a count of zero until the first response sets the total.
        requireView().findViewById<TextView>(R.id.numView).text = String.format(getString(R.string.comment_num_text), 0)

        requireView().findViewById<LoadingView>(R.id.loadingView).startLoading()
        loadData()
    }

    override fun onClick(v: View?) {
        // Refresh restarts from the first page under the full-screen loading view.
        if (v == view?.findViewById<TextView>(R.id.refreshView)) {
            published = 0
            requireView().findViewById<LoadingView>(R.id.loadingView).startLoading()
            loadData()
        } else if (v == view?.findViewById<TextView>(R.id.orderView)) {
            // Flips the order flag and shows the matching label and arrow.
            var drawable: Drawable? = null
            if (order == 1) {
                order = 0
                requireView().findViewById<TextView>(R.id.orderView).text = resources.getString(R.string.position_browsing)
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.up_arrow_icon)
            } else {
                order = 1
                requireView().findViewById<TextView>(R.id.orderView).text = resources.getString(R.string.negation_browsing)
                drawable = ContextCompat.getDrawable(currentActivity, R.drawable.live_shopping_down_arrow)
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a
            // square of the 10dp dimension first; an unbounded icon would not show.
            val size = resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
            drawable?.setBounds(0, 0, size, size)
            requireView().findViewById<TextView>(R.id.orderView).setCompoundDrawables(drawable, null, null, null)
            // The switch reorders what is already loaded, and later pages are requested with the
            // new order flag.
            orderList()
        }
    }

    override fun itemClick(position: Int, contentView: View?) {
        // Every adapter row is a LiveComment, hot or regular, so any tapped row can be replied to.
        val comment = adapter.getItem(position) as LiveComment
        startReplyCommentActivity(comment.id, comment.name)
    }

    /**
     * Passes the live id, the comment id as rid, the site id and the author's name to the reply
     * screen, which is started for a result with request code 500.
     */
    private fun startReplyCommentActivity(rid: String, name: String?) {
        val intent = Intent(context, LiveReplyCommentActivity::class.java)
        intent.putExtra("liveid", newItem?.contentid)
        intent.putExtra("rid", rid)
        intent.putExtra("shareSiteId", newItem?.siteid)
        intent.putExtra("reply_nick", name)
        startActivityForResult(intent, 500)
    }

    /**
     * Open so that subclasses can show the same data through a different adapter.
     */
    open fun getAdapter(): LiveCommentListAdapter {
        return LiveCommentListAdapter(currentActivity, false)
    }

    /**
     * 发表评论回调通知
     */
    @Keep
    fun afterSendComment(entity: EBLiveCommentEntity) {
        // Only a successful send reloads, by clicking the refresh button so that the same
        // first-page reset in onClick runs.
        if (entity.state)
            requireView().findViewById<TextView>(R.id.refreshView).performClick()
    }

}
