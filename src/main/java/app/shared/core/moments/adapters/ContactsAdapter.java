/*
 * Lists mention candidates as plain padded TextViews built in code, one per ContactsBean. Each row
 * shows the member name, with a check mark in front when the bean is marked chosen. The chosen
 * state lives in the beans, so a row's mark changes only when the bean changes and the row is
 * bound again.
 */
package app.shared.core.moments.adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.entities.ContactsEntity;
import com.wondertek.cj_yun.R;

/**
 * The members one can mention, one row each; a chosen member's row is marked.
 */
public class ContactsAdapter extends BaseRecyclerAdapter<ContactsEntity.ContactsBean> {

    public ContactsAdapter(Activity activity, OnItemClickListener listener) {
        super(activity);
        // The listener is handed to the base adapter, which the base binding in onBindViewHolder
        // relies on.
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // The same 15dp padding on all four sides.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        row.setPadding(padding, padding, padding, padding);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs before the row text is set.
        super.onBindViewHolder(holder, position);
        ContactsEntity.ContactsBean bean = getItem(position);
        ((TextView) holder.itemView).setText((bean.isChoose() ? "✓ " : "") + bean.getMember_name());
    }
}
