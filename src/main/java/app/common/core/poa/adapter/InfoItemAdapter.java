/*
 * Lists an account's items with date rows mixed in. InfoItemUtils gives each entry its type: type
 * 2 inflates the date layout and any other type the item layout, and binding fills one shared
 * title view from the entity.
 */
package app.common.core.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.core.poa.utils.InfoItemUtils;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.wondertek.cj_yun.R;

/**
 * An account's items under their date rows.
 */
public class InfoItemAdapter extends BaseRecyclerAdapter<POAInfoItemEntity> {

    public InfoItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getViewType(int position) {
        // The type is read from the entry itself, so date rows are entries in mList just like the
        // items.
        return InfoItemUtils.getItemType(mList.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(viewType == 2 ? R.layout.poa_info_date_item : R.layout.poa_info_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // Both layouts must hold info_item_title: date rows show getCreatedStr there, other rows
        // the title.
        POAInfoItemEntity item = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.info_item_title))
                .setText(getViewType(position) == 2 ? item.getCreatedStr() : item.getTitle());
    }
}
