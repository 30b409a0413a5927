/*
 * Shows a fixed list of topic titles passed in the topicData argument, so no request is made and
 * afterViewInit is empty. The adapter is built and filled entirely in createAdapter. Each row
 * reuses the member row layout and sets only its name text, the title between # signs. A tap opens
 * the topic page with the item's id and circle id.
 */
package com.drabetro.cloud.wuhu.group.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.navigation.GroupNavigator;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.wuhu.group.entity.TopicBaseItem;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The topic titles given as "topicData", each as "#title#"; a tap opens the topic's page.
 */
public class TopicMoreListFragment extends BaseCircleListFragment {

    @Override
    @SuppressWarnings("unchecked")
    protected RecyclerView.Adapter<?> createAdapter() {
        // The adapter is local, and the click listener reads its list through the captured
        // variable.
        BaseRecyclerAdapter<TopicBaseItem> adapter = new BaseRecyclerAdapter<TopicBaseItem>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_member, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((TextView) holder.itemView.findViewById(R.id.member_name)).setText("#" + items.get(position).getTitle() + "#");
            }
        };
        adapter.setOnItemClickListener((v, position) -> {
            TopicBaseItem item = adapter.getList().get(position);
            GroupNavigator.startParentTopic(currentActivity, item.getId(), item.getGroup_id());
        });
        // Without the argument the list stays empty. The cast is unchecked and takes the
        // serializable value to be a List of TopicBaseItem.
        if (getArguments() != null && getArguments().getSerializable("topicData") != null) {
            adapter.setList((List<TopicBaseItem>) getArguments().getSerializable("topicData"));
        }
        return adapter;
    }

    @Override
    protected void afterViewInit() {
    }
}
