/*
 * Binds consult items into rows that show each item's title and summary.
 */
package app.cloud.module.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.wondertek.cj_yun.R;

/**
 * Rows of consult questions: title and summary.
 */
public class ConsultRecommendAdapter extends BaseRecyclerAdapter<ConsultNewsItem> {

    public ConsultRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.poa_consult_list_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // Both fields are set on every bind, so a reused row never keeps old text, and a null
        // field shows as empty text.
        ConsultNewsItem item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.consult_item_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.consult_item_summary)).setText(item.getSummary());
    }
}
