/*
 * Binds each service's title into a poa_info_item row and marks the entity's highlightWord in it
 * through NewsItemHelper. POAServiceAdapter extends this class and adds the tap behaviour.
 */
package app.cloud.common.poa.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.cloud.module.helper.NewsItemHelper;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.wondertek.cj_yun.R;

/**
 * Services found by a search, the keyword marked in their titles.
 */
public class POAServiceSearchAdapter extends BaseRecyclerAdapter<POAServiceEntity> {

    public POAServiceSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.poa_info_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // Items are read from mList at the bind position.
        POAServiceEntity service = mList.get(position);
        TextView title = holder.itemView.findViewById(R.id.info_item_title);
        title.setText(service.getTitle());
        // highlightWord is read from the entity at every bind, so a reused row always gets the
        // current service's word.
        NewsItemHelper.highlightTitle(title, service.highlightWord);
    }
}
