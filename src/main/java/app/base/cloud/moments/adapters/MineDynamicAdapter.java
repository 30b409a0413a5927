/*
 * Shows the signed-in member's posts as rows built from three item views: the account view, the
 * centre view and the bottom view. Each bind passes the current state to the account and bottom
 * views, so setState must come before the rows are bound. A delete tap on the account view leads
 * to confirmDelete, which asks for confirmation in an AlertDialog and then calls
 * MomentsApi.deleteMoment with the post's content id. On success the deleted entity is posted on
 * the default EventBus, and on failure the error is toasted.
 */
package app.base.cloud.moments.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.moments.api.MomentsApi;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.views.MomentsNewsBottomView;
import com.drabetro.cloud.moments.views.MomentsNewsCenterView;
import com.drabetro.cloud.moments.views.NewsItemAccountView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The signed-in member's own posts of one review state ("pass", "audit" or "reject"); a passed
 * post can be deleted from its row, which is then announced as the deleted entity.
 */
public class MineDynamicAdapter extends BaseRecyclerAdapter<ListItemEntity> {
    /**
     * Stays "pass" until setState is called. It is read again at every bind, and setState does not
     * refresh the list, so a new state shows only on rows bound after the change.
     */
    private String state = "pass";
    /**
     * Stays null until setRecyclerView is called; confirmDelete then uses the adapter's own
     * context for the dialog.
     */
    private RecyclerView recyclerView;

    public MineDynamicAdapter(Context context) {
        super(context);
    }

    public void setState(String state) {
        this.state = state;
    }

    /** The list the rows are shown in; the delete question is asked over it. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_moments_news, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        // The entity is captured as final so that the delete listener acts on this row's post and
        // not on whatever sits at this position later.
        final ListItemEntity item = mList.get(position);
        NewsItemAccountView accountView = holder.itemView.findViewById(R.id.account_view);
        accountView.setData(item, false, state);
        accountView.setOnDeleteDynamicListener(new NewsItemAccountView.OnDeleteDynamicListener() {
            @Override
            public void onDelete() {
                confirmDelete(item);
            }
        });
        ((MomentsNewsCenterView) holder.itemView.findViewById(R.id.moments_news_center_view)).setData(item, false);
        MomentsNewsBottomView bottomView = holder.itemView.findViewById(R.id.bottom_view);
        bottomView.setState(state);
        bottomView.setData(item, false, position);
    }

    private void confirmDelete(final ListItemEntity item) {
        // The list's own context is preferred for building the dialog; without a list, the
        // adapter's context is used.
        Context context = recyclerView == null ? mContext : recyclerView.getContext();
        new AlertDialog.Builder(context).setMessage(R.string.delete_dynamic_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> MomentsApi.getInstance().deleteMoment(item.getContent_id(), Object.class,
                        new CmsSubscriber<Object>(context) {
                            @Override
                            public void onSuccess(Object result) {
                                // The adapter removes nothing from mList itself, so the row only
                                // goes away if a receiver of this posted entity changes the list.
                                EventBus.getDefault().post(item);
                            }

                            @Override
                            public void onFailure(String error) {
                                // The error text from the subscriber is shown as a toast, and the
                                // dialog has already been dismissed by this point.
                                ToastUtils.show(mContext, error);
                            }
                        })).show();
    }
}
