/*
 * Fills each notice row with a sender, a text, a time and an optional post text, all chosen from
 * the entity and two mode flags. The flags are read at every bind, and their setters do not
 * refresh the list, so they should be set before the data arrives.
 */
package app.base.cloud.moments.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.NotifyEntity;
import com.wondertek.cj_yun.R;

/**
 * The member's notices: who, what (a comment's text, or the notice's title) and on which post. In
 * audit mode the row tells the review result instead of a member; in mine mode the post's text
 * is shown under it.
 */
public class NotifyAdapter extends BaseRecyclerAdapter<NotifyEntity> {
    /**
     * When true, every row shows the review icon and the dynamic_state text, whatever member the
     * notice carries.
     */
    private boolean auditMode;
    /**
     * When true, rows whose notice has a notify part show that part's content under the title.
     */
    private boolean mineMode;

    public NotifyAdapter(Context context) {
        super(context);
    }

    public void setAuditMode(boolean auditMode) {
        this.auditMode = auditMode;
    }

    public void setMineMode(boolean mineMode) {
        this.mineMode = mineMode;
    }

    public void setOnNotifyClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NotifyEntity item = items.get(position);
        ImageView avatar = holder.itemView.findViewById(R.id.account_power);
        TextView name = holder.itemView.findViewById(R.id.account_name);
        // A notice without member info also gets the review look, so no member field is read from
        // a null.
        if (auditMode || item.getMember_info() == null) {
            avatar.setImageResource(R.drawable.comment_review);
            name.setText(R.string.dynamic_state);
        } else {
            ImageLoaderUtils.displayImage(item.getMember_info().getAvatar(), avatar, ImageOptionsUtils.getHeadOptions());
            name.setText(item.getMember_info().getMember_name());
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(item.getComment()) ? item.getTitle() : item.getComment());
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(item.getCreated_str());
        TextView content = holder.itemView.findViewById(R.id.tv_desc);
        // Visibility is set on every bind, in both directions, because holders are reused and a
        // row hidden earlier would otherwise stay hidden. For example, mineMode true with a null
        // notify gives GONE.
        content.setVisibility(mineMode && item.getNotify() != null ? android.view.View.VISIBLE : android.view.View.GONE);
        // The text is filled whenever notify exists, even while it is hidden, so the shown text
        // always belongs to this row.
        if (item.getNotify() != null) {
            content.setText(item.getNotify().getContent());
        }
    }
}
