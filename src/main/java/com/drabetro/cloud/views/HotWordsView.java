package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.adapters.HotWordsAdapter;
import com.drabetro.cloud.entities.HotWordEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * Shows a vertical list of hot search keywords, requested once when the view is constructed. The
 * view hides itself when the request fails or returns no words, and a tap passes the keyword
 * string to the registered listener.
 */
public class HotWordsView extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView listView;
    private HotWordsAdapter adapter;
    private OnSearchItemClickListener itemClickListener;

    public HotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.hot_word_search_view, this);
        listView = (ListView) findViewById(R.id.hot_search_list);
        listView.setOnItemClickListener(this);
        adapter = new HotWordsAdapter();
        listView.setAdapter(adapter);
        loadHotWords();
    }

    /**
     * On success with words the adapter is filled, and visibility is left as it is; an empty
     * result or a failure sets the view to GONE.
     */
    private void loadHotWords() {
        CTMediaCloudRequest.getInstance().requestHotSearchWords(HotWordEntity.class,
                new CmsSubscriber<HotWordEntity>(getContext()) {
                    @Override
                    public void onSuccess(HotWordEntity entity) {
                        if (entity != null && entity.data != null && entity.data.size() != 0) {
                            adapter.setList(HotWordsView.this.getContext(), entity.data);
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        setVisibility(GONE);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position is passed on as the keyword string.
        if (itemClickListener != null) {
            itemClickListener.onSearchItemClick(adapter.getItem(position));
        }
    }

    /**
     * Shows the view only when VISIBLE is requested and the adapter already holds words; any other
     * value, or an empty list, hides it.
     */
    public void setHotWordsViewVisible(int visibility) {
        if (visibility == View.VISIBLE && adapter != null && adapter.getCount() > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(String keyword);
    }
}
