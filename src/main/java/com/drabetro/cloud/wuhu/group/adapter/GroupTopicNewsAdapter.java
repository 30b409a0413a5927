/*
 * Topic list adapter that removes a topic when an EBTopicDelete event is posted on the default
 * EventBus, then tells an optional listener which position was removed. The constructor registers
 * deleteTopic as the handler by name, so unregisterEventBus has to be called when the owner is
 * done with the adapter, or the bus keeps a reference to it.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.content.Context;

import androidx.annotation.Keep;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.wuhu.group.entity.EBTopicDelete;

import de.greenrobot.event.EventBus;

public class GroupTopicNewsAdapter extends GroupItemAdapter {
    private TopicDeleteListener deleteListener;

    public GroupTopicNewsAdapter(Context context) {
        super(context);

        EventBus.getDefault().register(this, "deleteTopic", EBTopicDelete.class);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((GroupItemAdapter.ViewHolder) holder).bindData(items.get(position));
    }

    /**
     * Kept so that the bus can still find this method by name at runtime; the event's position
     * must be a valid index into items.
     */
    @Keep
    public void deleteTopic(EBTopicDelete delete) {
        removeItem(delete.position);
        if (deleteListener != null) {
            deleteListener.onTopicDeleted(delete.position);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setDeleteListener(TopicDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface TopicDeleteListener {
        void onTopicDeleted(int position);
    }
}
