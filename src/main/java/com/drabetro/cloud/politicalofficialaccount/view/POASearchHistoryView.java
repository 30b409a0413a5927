/*
 * Shows past search terms in a vertical RecyclerView and keeps them in local storage. addHistory
 * moves a term to the front, a row's delete removes one entry and the delete button clears them
 * all. Each of these calls saveHistory, which writes on a background thread. setHistory loads a
 * list for display, and the view hides itself when given an empty list or when cleared. Row taps
 * are forwarded to a SearchViewListener.
 */
package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.poa.adapter.SearchHistoryAdapter;
import app.base.core.poa.helper.SearchHistoryHelper;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录view
 */

public class POASearchHistoryView extends RelativeLayout implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener, SearchHistoryHelper.OnHistoryDeleteListener {

    protected RecyclerView recyclerView;
    protected TextView deleteView;
    protected SearchHistoryAdapter adapter;
    protected SearchViewListener searchViewListener;

    protected Context context;

    /**
     * These three fields are shared by every instance. SAVE_LOCK serializes writes, saveCount
     * numbers each requested save, and savedCount holds the number of the newest save written, so
     * an older save that finishes late cannot overwrite a newer one.
     */
    private static final Object SAVE_LOCK = new Object();
    private static int saveCount;
    private static int savedCount;

    public POASearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public POASearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    @Override
    public void onHistoryDelete(View view, int position) {
        // Edits the adapter's list in place and then saves the result. position is the index
        // reported by the adapter's delete callback.
        adapter.getList().remove(position);
        saveHistory(adapter.getList());
    }

    public void addHistory(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setVisibility(VISIBLE);

        List<String> list = adapter.getList();
        // A repeated term is moved instead of added again: with history [a, b], adding b gives [b,
        // a].
        if (list.contains(text)) {
            list.remove(text);
        }
        list.add(0, text);
        adapter.setList(list);
        saveHistory(list);
    }

    public void setHistory(List<String> list) {
        // A null or empty list hides the view instead of showing an empty section.
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            adapter.setList(list);
        } else {
            setVisibility(GONE);
        }
    }

    protected void clearHistory() {
        adapter.getList().clear();
        // Saves null rather than an empty list, so the stored history is replaced with no data.
        saveHistory(null);
        setVisibility(GONE);
    }

    protected void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.poa_search_history_view, this);

        deleteView = findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
        BgTool.setTextColorAndIcon(context, deleteView, R.string.text_icon_five_delete, R.color.color_444444, true);
        recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is off, so the list moves with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SearchHistoryAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setHistoryDeleteListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call starts its own HandlerThread. It writes a copy of the list once off the main thread,
     * unless a newer save was already written, and then quits its looper, so callers never wait on
     * disk I/O.
     */
    protected void saveHistory(final List<String> list) {
        // Copied on the calling thread so later edits to the adapter's list cannot change what the
        // background thread writes.
        final List<String> snapshot = list == null ? null : new ArrayList<>(list);
        // Numbered before the thread starts, so the numbers follow call order. If save 2 is
        // written first, savedCount becomes 2; save 1 then finds 1 > 2 false and skips its write.
        final int seq = ++saveCount;
        HandlerThread mThread = new HandlerThread(getClass().getName());
        mThread.start();
        Handler mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (SAVE_LOCK) {
                    if (seq > savedCount) {
                        AppUtil.saveDataToLocate(context, "CONSULT_SEARCH_HISTORY_FILE", snapshot);
                        savedCount = seq;
                    }
                }
                mThread.quit();
            }
        };
        mHandler.sendEmptyMessage(0);
    }

    public List<String> getList() {
        if (adapter == null) return null;
        return adapter.getList();
    }

    @Override
    public void itemClick(int position, View view) {
        // With no listener set, row taps are ignored.
        if (searchViewListener != null)
            searchViewListener.onItemClicked(position, view);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.delete) {
            clearHistory();
            setVisibility(GONE);
        }
    }

    public void setMaxSize(int size) {
        adapter.setMaxSize(size);
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public interface SearchViewListener {
        void onItemClicked(int position, View view);
    }
}
