/*
 * Shows keyword strings, capped to maxSize by the item count alone, so entries past the cap stay
 * in mList without being shown. A delete tap maps the holder back to its list index and hands the
 * index to the delete listener, which has to remove the entry. The adapter then redraws
 * everything.
 */
package app.base.core.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.core.poa.helper.SearchHistoryHelper;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

/**
 * The searched keywords, newest first, at most maxSize of them; each row has a delete button.
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    /**
     * With no setMaxSize call, every keyword is shown.
     */
    private int maxSize = Integer.MAX_VALUE;
    private SearchHistoryHelper.OnHistoryDeleteListener deleteListener;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // The cap changes the item count, so the whole list is redrawn to re-count its rows.
        notifyDataSetChanged();
    }

    public void setHistoryDeleteListener(SearchHistoryHelper.OnHistoryDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 12 keywords with maxSize 10 gives 10 rows, and the other 2 stay in mList
        // unshown.
        return Math.min(super.getItemCount(), maxSize);
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.poa_search_history_item, parent, false));
    }

    @Override
    public void bindItem(final RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.history_keyword)).setText(mList.get(position));
        holder.itemView.findViewById(R.id.history_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position counts header rows as well, so the header count is
                // subtracted to get the keyword's index. With one header, a holder at adapter
                // position 3 is keyword 2. The position is read at tap time, so rows that have
                // moved since binding still map correctly.
                int at = holder.getAdapterPosition() - getHeaderViewCount();
                // Rejects NO_POSITION (-1), which becomes negative after the header count is
                // subtracted, and indexes past the end of a list that has shrunk since binding.
                if (deleteListener != null && at >= 0 && at < mList.size()) {
                    deleteListener.onHistoryDelete(v, at);
                    // The refresh assumes the listener has already removed the entry from mList.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
