/*
 * Shows circles in a recycler list, each row with a thumbnail, title, description and a join
 * button; tapping the button sends a join or exit request for that circle, and tapping the row
 * opens the circle's home page. onCreateViewHolder inflates a row, and onBindViewHolder hands the
 * item at that position to the holder's bindData. The joined flag on each CircleItem is the state
 * the parts share: the button click picks join or exit from it, the success callbacks flip it, and
 * updateJoinButton redraws the button from it. On failure only a toast is shown and the flag is
 * left as it was.
 */
package com.drabetro.cloud.wuhu.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.feature.group.network.GroupApi;
import app.common.core.feature.group.navigation.GroupNavigator;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.entity.CircleItem;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

public class CircleListAdapter extends BaseGroupRecyclerAdapter<CircleItem> {

    public CircleListAdapter(Context context) {
        super(context);
    }

    class CircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.group_join)
        TextView groupJoin;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        private CircleViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Both listeners are set again on every bind and replace those left by an earlier item, so
         * a recycled row acts on the item it now shows.
         */
        private void bindData(final CircleItem item) {
            ImageLoader.getInstance().displayImage(item.getThumb(), image, ImageOptionsUtils.getHeadOptions());
            title.setText(item.getTitle());
            desc.setText(item.getDescription());
            updateJoinButton(item, groupJoin);

            groupJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read when the button is tapped, not when the row is bound, so a
                    // join that succeeded earlier makes the next tap send an exit.
                    if (item.isJoined()) {
                        exitGroup(groupJoin, item);
                    } else {
                        joinGroup(groupJoin, item);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to Activity here, so an adapter built with a non-Activity
                    // context throws ClassCastException when a row is tapped.
                    GroupNavigator.openCircleHome(((Activity) context), item.getId());
                }
            });
        }

        final CircleListAdapter getOuter() {
            return CircleListAdapter.this;
        }
    }

    /**
     * On success the item is marked not joined and the same button is restyled at once; the list
     * is not rebound.
     */
    private void exitGroup(final TextView groupJoin, final CircleItem item) {
        ((GroupApi) null).getInstance().exitGroup(item.getId(), new CmsSubscriber<String>(context) {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, R.string.exit_fail);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(context, R.string.exit_success);
                item.setJoined(false);
                updateJoinButton(item, groupJoin);
            }
        });
    }

    /**
     * Mirrors exitGroup: on success the item is marked joined and the button redrawn; on failure
     * only the join_fail toast is shown.
     */
    private void joinGroup(final TextView groupJoin, final CircleItem item) {
        ((GroupApi) null).getInstance().joinGroup(item.getId(), new CmsSubscriber<String>(context) {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, R.string.join_fail);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(context, R.string.join_success);
                item.setJoined(true);
                updateJoinButton(item, groupJoin);
            }
        });
    }

    /**
     * Builds a new background on every call: a white rounded rectangle with a border, whose border
     * colour, text colour and label depend on the joined flag. Joined gets a dedede border, aaaaaa
     * text and the joined label; not joined gets f2443f for both border and text and the add
     * label.
     */
    private void updateJoinButton(CircleItem item, TextView groupJoin) {
        int stroke = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int strokeColor, textColor;
        String text;

        if (item.isJoined()) {
            strokeColor = context.getResources().getColor(R.color.color_dedede);
            textColor = context.getResources().getColor(R.color.color_aaaaaa);
            text = context.getString(R.string.joined);
        } else {
            strokeColor = context.getResources().getColor(R.color.color_f2443f);
            textColor = context.getResources().getColor(R.color.color_f2443f);
            text = context.getString(R.string.text_icon_small_add);
        }
        groupJoin.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerRadius, strokeColor, Color.WHITE, stroke));
        groupJoin.setTextColor(textColor);
        groupJoin.setText(text);
        // The typeface is set on every call, in both states.
        groupJoin.setTypeface(BgTool.getTypeFace(context, true));
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns CircleViewHolder; items is the
     * list kept by the base adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CircleViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adp_circle_list_item, parent, false);
        return new CircleViewHolder(view);
    }
}
