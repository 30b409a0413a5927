/*
 * Shows a moment's author header: avatar, name, release time with distance, a follow button and an
 * optional review-state tag. The two-argument setData uses its isHome argument without storing it.
 * The three-argument setData also shows a state tag and reads isHome from setHome, so setHome must
 * be called first. Tapping the avatar opens the author's page. Tapping the follow button calls
 * FollowHelper, and on success updates both the entity's follow flag and the button. Tapping a
 * "pass" tag calls the delete listener.
 */
package com.drabetro.cloud.moments.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.moments.follow.FollowHelper;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.wondertek.cj_yun.R;

public class NewsItemAccountView extends LinearLayout implements View.OnClickListener {
    private ImageView powerView;
    private ImageView stateTagView;
    private TextView nameView;
    private TextView timeView;
    private TextView attentionView;
    private Context context;
    /**
     * Set by either setData; onClick and the follow callbacks read it and update it.
     */
    private ListItemEntity entity;
    private boolean isHome;
    private OnDeleteDynamicListener deleteListener;

    public NewsItemAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.view_moments_news_account, this);
        powerView = findViewById(R.id.account_power);
        nameView = findViewById(R.id.account_name);
        attentionView = findViewById(R.id.attention_state);
        timeView = findViewById(R.id.time);
        stateTagView = findViewById(R.id.iv_state_tag);
        powerView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
    }

    /**
     * Only onSuccess is overridden here, so when a follow does not succeed, the entity and the
     * button stay as they were.
     */
    private void follow() {
        FollowHelper.follow(context, entity.getMember_id(), new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                entity.setIs_follow(1);
                setAttentionState(1);
            }

        });

    }

    private void unfollow() {
        FollowHelper.unfollow(context, entity.getMember_id(), new FollowHelper.UnfollowCallback() {
            @Override
            public void onSuccess() {
                entity.setIs_follow(0);
                setAttentionState(0);
            }

        });
    }

    /**
     * A flag of 1 shows the followed label with black text and its background; any other value
     * shows the follow label in white.
     */
    private void setAttentionState(int flag) {
        if (flag == 1) {
            attentionView.setText(context.getResources().getString(R.string.attentioned_label));
            attentionView.setTextColor(context.getResources().getColor(R.color.color_000000));
            attentionView.setBackground(context.getResources().getDrawable(R.drawable.group_join_attention_bg));
        } else {
            attentionView.setText(context.getResources().getString(R.string.attention));
            attentionView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            attentionView.setBackground(context.getResources().getDrawable(R.drawable.shape_item_attention_bg));
        }
    }

    /**
     * Returns "" when the entity has no location. Otherwise it measures from the coordinates held
     * by LocationUtils to the post, divides by 1000, and formats to one decimal with a km suffix
     * after the prefix string; for example, 2340 becomes "2.3km".
     */
    private String getLocationText(ListItemEntity entity) {
        if (entity.getLocation() == null) return "";
        double dist = TencentLocationUtils.distanceBetween(LocationUtils.getInstance().getLatitude(), LocationUtils.getInstance().getLongitude(), entity.getLocation().getLat(), entity.getLocation().getLon());
        dist /= 1000;

        return context.getString(R.string.distance_from_you) + String.format("%.1f", dist) + "km";
    }

    /**
     * Binds the entity; the follow button is shown only when isHome is true.
     */
    public void setData(ListItemEntity entity, boolean isHome) {
        if (entity == null) return;
        this.entity = entity;
        // The member id as a string, compared with AccountUtils' id to detect the viewer's own
        // post.
        String uid = entity.getMember_id() + "";
        ImageLoaderUtils.displayImage(entity.getAvatar(), powerView, ImageOptionsUtils.getListOptions(16));
        nameView.setText(entity.getMember_name());

        String locationText = getLocationText(entity);
        // Time and location are joined by a space; without a release string only the location
        // shows, and that may be empty.
        if (!TextUtils.isEmpty(entity.getReleased_str())) {
            timeView.setText(entity.getReleased_str() + " " + locationText);
        } else {
            timeView.setText(locationText);
        }
        // The state tag is hidden whenever this overload runs.
        stateTagView.setVisibility(View.GONE);
        if (!isHome) {
            attentionView.setVisibility(View.GONE);
            stateTagView.setVisibility(View.GONE);
        } else {
            if (uid.equals(AccountUtils.getMemberId(context))) {
                // On the viewer's own posts the button is INVISIBLE, so its space is kept; outside
                // home it is GONE.
                attentionView.setVisibility(View.INVISIBLE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
                setAttentionState(entity.getIs_follow());
            }
        }

    }

    /**
     * Binds the entity and shows the review state tag; the follow button depends on {@link #setHome}.
     *
     * @param state "audit", "reject", "pass" or ""
     */
    public void setData(ListItemEntity entity, boolean isComment, String state) {
        // A null entity returns at once, leaving the previous binding on screen.
        if (entity == null) return;
        this.entity = entity;
        String uid = entity.getMember_id() + "";
        ImageLoaderUtils.displayImage(entity.getAvatar(), powerView, ImageOptionsUtils.getListOptions(16));
        nameView.setText(entity.getMember_name());

        String locationText = getLocationText(entity);
        if (!TextUtils.isEmpty(entity.getReleased_str())) {
            timeView.setText(entity.getReleased_str() + " " + locationText);
        } else {
            timeView.setText(locationText);
        }

        // A state outside these four leaves the tag's visibility as the previous bind set it;
        // "pass" shows the delete image.
        if ("".equals(state)) {
            stateTagView.setVisibility(GONE);
        } else if ("audit".equals(state)) {
            stateTagView.setVisibility(VISIBLE);
            stateTagView.setImageDrawable(getResources().getDrawable(R.drawable.comment_review));
        } else if ("reject".equals(state)) {
            stateTagView.setVisibility(VISIBLE);
            stateTagView.setImageDrawable(getResources().getDrawable(R.drawable.comment_reject));
        } else if ("pass".equals(state)) {
            stateTagView.setVisibility(VISIBLE);
            stateTagView.setImageDrawable(getResources().getDrawable(R.drawable.comment_delete));
        }
        // Each bind replaces the previous listener with one that captures this call's state, so
        // only a "pass" state reaches the delete listener.
        stateTagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("pass".equals(state) && deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });

        // Uses the isHome field, which defaults to false, so without an earlier setHome(true) the
        // button is hidden.
        if (!isHome) {
            attentionView.setVisibility(View.GONE);
        } else {
            if (uid.equals(AccountUtils.getMemberId(context))) {
                attentionView.setVisibility(View.INVISIBLE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
                setAttentionState(entity.getIs_follow());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_power:
                // Before any entity is bound, an avatar tap is ignored.
                if (entity == null) return;
                Intent intent = new Intent(context, MomentsUsersActivity.class);
                intent.putExtra("id", entity.getMember_id());
                context.startActivity(intent);

                break;
            case R.id.attention_state:

                // The current follow flag picks the action: 1 unfollows, any other value follows.
                if (entity.getIs_follow() == 1) {
                    unfollow();
                } else {
                    follow();
                }
                break;
        }
    }

    /**
     * Only the three-argument setData reads this value.
     */
    public void setHome(boolean home) {
        isHome = home;
    }

    public void setOnDeleteDynamicListener(OnDeleteDynamicListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Called with no arguments when a tag bound with the "pass" state is tapped.
     */
    public interface OnDeleteDynamicListener {
        void onDelete();
    }
}
