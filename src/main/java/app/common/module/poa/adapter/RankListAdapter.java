/*
 * Fills consult list rows with rank entries. Each row is numbered by its position, and its value
 * is prefixed with a type name shared by all rows, which can be changed at any time.
 */
package app.common.module.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POARankEntity;
import com.wondertek.cj_yun.R;

/**
 * The rank rows: place, department and its value under the chosen rank's name.
 */
public class RankListAdapter extends BaseRecyclerAdapter<POARankEntity.RankItem> {

    /**
     * Starts empty, so a row bound before setTypeName shows a leading space and then the value,
     * for example " 12".
     */
    private String typeName = "";

    public RankListAdapter(Context context) {
        super(context);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
        // Every visible row embeds the type name, so all of them must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.poa_consult_list_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // Places are 1-based: the item at position 0 shows as "1. " followed by its name.
        POARankEntity.RankItem item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.consult_item_title)).setText((position + 1) + ". " + item.getName());
        ((TextView) holder.itemView.findViewById(R.id.consult_item_summary)).setText(typeName + " " + item.getValue());
    }
}
