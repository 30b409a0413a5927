/*
 * Binds each comment row from a ListItemEntity: the author's name, the comment text, its time, the
 * content of its reply entity, and an icon for its review status. Only a row with status 2 reacts
 * to a tap on that icon, which sends deleteComment through MomentsApi. The adapter never removes
 * the row itself; it relies on the OnReloadListener to fetch the list again.
 */
package app.shared.core.moments.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.core.moments.api.MomentsApi;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

/**
 * The member's comments: the comment, the post it is on, and its review state (status 1
 * published, 0 under review, 2 rejected). A rejected comment can be deleted from its row, after
 * which the list asks to be reloaded.
 */
public class MomentsCommentAdapter extends BaseRecyclerAdapter<ListItemEntity> {
    private int type = -1;
    private OnReloadListener reloadListener;

    public interface OnReloadListener {
        void onReload();
    }

    public MomentsCommentAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnReloadListener(OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_moments_notify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Final so the click listener below can capture the row's own item.
        final ListItemEntity item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.account_name)).setText(item.getMember_info() == null ? "" : item.getMember_info().getMember_name());
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getContent());
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(item.getCreated_str());
        ((TextView) holder.itemView.findViewById(R.id.tv_desc)).setText(item.getReply() == null ? "" : item.getReply().getContent());
        ImageView state = holder.itemView.findViewById(R.id.account_power);
        // The status picks the icon: 0 gives comment_review, 2 gives comment_reject, and any other
        // value, such as 1, gives comment_delete.
        state.setImageResource(item.getStatus() == 0 ? R.drawable.comment_review : item.getStatus() == 2 ? R.drawable.comment_reject : R.drawable.comment_delete);
        // Rows are recycled, so setting null for statuses other than 2 clears a delete listener
        // left over from an earlier rejected row.
        state.setOnClickListener(item.getStatus() != 2 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });
    }

    private void delete(ListItemEntity item) {
        MomentsApi.getInstance().deleteComment(item.getId(), Object.class, new CmsSubscriber<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                // With no listener set, a successful delete leaves the list unchanged until it is
                // reloaded some other way.
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }

            @Override
            public void onFailure(String error) {
                // The server's error text is shown as a toast, and the row stays in the list.
                ToastUtils.show(context, error);
            }
        });
    }
}
