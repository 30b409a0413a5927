/*
 * Renders the header of a group news list item: author avatar and name, update date, an optional
 * #topic# tag and expandable content. It also has an optional more-actions button and a review
 * status label. bind fills the common parts for one item and its RecyclerView holder, and it hides
 * the status and more views. An adapter that wants those views must therefore call setStatusView
 * or bindMoreAction after bind. Taps on the avatar, topic and more button go to GroupNavigator,
 * and a short tap on the content is forwarded as a click on the holder's item view.
 */
package com.drabetro.cloud.wuhu.group.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.core.feature.group.navigation.GroupNavigator;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.wuhu.group.adapter.GroupItemAdapter;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

public class GroupNewsTopView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView dateView;
    private TextView topicView;
    private ExpandableTextView contentView;
    private TextView moreView;
    private TextView statusView;

    public GroupNewsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupNewsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_news_top, this);
        avatarView = findViewById(R.id.group_avator);
        nameView = findViewById(R.id.group_name);
        dateView = findViewById(R.id.group_date);
        topicView = findViewById(R.id.group_topic);
        contentView = findViewById(R.id.group_content);
        moreView = findViewById(R.id.group_more);
        statusView = findViewById(R.id.group_status);
    }

    /**
     * Runs again each time the row is recycled, so listeners and visibilities are set here rather
     * than in initView. memberId is copied into a final local for the avatar listener.
     */
    public void bind(final GroupNewsItem item, RecyclerView.ViewHolder holder) {
        ImageLoader.getInstance().displayImage(item.getAvatar(), avatarView, ImageOptionsUtils.getHeadOptions());
        final int memberId = item.getMember_id();
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupNavigator.startMemberHome(getContext(), memberId);
            }
        });
        nameView.setText(item.getName());
        dateView.setText(item.getUpdated_at());
        // The topic label is hidden when the title is empty or equals one fixed title string.
        // Otherwise the title is wrapped in hash marks, so a title News shows as #News#.
        if ("\u829c\u6e56\u5708".equals(item.getTitle()) || TextUtils.isEmpty(item.getTitle())) {
            topicView.setVisibility(GONE);
        } else {
            topicView.setVisibility(VISIBLE);
            topicView.setText("#" + item.getTitle() + "#");
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            contentView.setContent(item.getContent());
            contentView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the content's space in the layout when an item has
            // no text.
            contentView.setVisibility(INVISIBLE);
        }
        setContentClick(holder);
        setTopicClick(item);
        // Both optional views are reset on each bind so a recycled row does not keep the status or
        // more button of an earlier item.
        statusView.setVisibility(GONE);
        moreView.setVisibility(GONE);
    }

    /**
     * Call this after bind, because bind hides the more view. The listener reads
     * holder.getAdapterPosition() at tap time, so it reports the row's current position rather
     * than its position at bind time.
     */
    public void bindMoreAction(final GroupNewsItem item, final GroupItemAdapter.ItemViewHolder holder) {
        moreView.setVisibility(VISIBLE);
        moreView.setTypeface(BgTool.getTypeFace(getContext(), true));
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupNavigator.showMoreActions(getContext(), item.getId(), holder.getAdapterPosition());
            }
        });
    }

    private void setContentClick(final RecyclerView.ViewHolder holder) {
        // The listener returns true for every event, so the content view's own touch handling
        // never runs. A down followed by an up within 20 pixels on both axes counts as a tap. For
        // example, a down at (100, 50) and an up at (112, 60) differ by 12 and 10, so the item
        // view's click runs. An up at (125, 50) is 25 pixels away and is ignored.
        OnTouchListener listener = new OnTouchListener() {
            private float downX, downY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(motionEvent.getX() - downX) < 20 && Math.abs(motionEvent.getY() - downY) < 20) {
                            holder.itemView.performClick();
                        }
                        break;
                }
                return true;
            }
        };
        contentView.setOnTouchListener(listener);
    }

    private void setTopicClick(final GroupNewsItem item) {
        // Opens the parent topic by the item's parent id and group id. The listener is set even
        // when the topic view is hidden.
        topicView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupNavigator.startParentTopic(getContext(), item.getParent_id(), item.getGroup_id());
            }
        });
    }

    /**
     * Shows the review-state label. Status 0 uses color_f3b638 and the under-review text, and
     * status 1 uses color_6bc877 and the published text. Any other value, including a negative
     * one, uses color_e86f3f and the rejected text.
     */
    public void setStatusView(GroupNewsItem item) {
        statusView.setVisibility(VISIBLE);
        int width = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        int backgroundColor = 0, textColor = 0;
        int textRes = 0;
        switch (item.getStatus()) {
            case 0:
                backgroundColor = getResources().getColor(R.color.color_f3b638);
                textColor = getResources().getColor(R.color.color_f3b638);
                textRes = R.string.under_review;
                break;
            case 1:
                backgroundColor = getResources().getColor(R.color.color_6bc877);
                textColor = getResources().getColor(R.color.color_6bc877);
                textRes = R.string.has_published;
                break;
            default:
                backgroundColor = getResources().getColor(R.color.color_e86f3f);
                textColor = getResources().getColor(R.color.color_e86f3f);
                textRes = R.string.rejected;
                break;
        }
        // The status color is passed both as the drawable's color and as the text color. White and
        // the DIMEN_D5P width fill the remaining shape arguments, and DIMEN_2DP is the corner
        // radius.
        statusView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(radius, backgroundColor,
                Color.WHITE, width));
        statusView.setText(textRes);
        statusView.setTextColor(textColor);
    }
}
