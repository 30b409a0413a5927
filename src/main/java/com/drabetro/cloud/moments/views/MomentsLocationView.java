/*
 * Row under a moment that shows the poster's avatar and name and the moment's address. setData
 * decides which of these two parts appear and hides the whole row when both are gone. Tapping the
 * avatar or the name opens the member's user page, using the item stored by setData.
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

import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.wondertek.cj_yun.R;

/**
 * 朋友圈地点和用户名布局
 */
public class MomentsLocationView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout locationLayout;
    private LinearLayout accountLayout;
    private ImageView accountIcon;
    private TextView accountNameView, locationView;
    private ListItemEntity item;

    public MomentsLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentsLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_moments_location, this);
        this.accountIcon = (ImageView) this.findViewById(R.id.account_icon);
        this.accountNameView = (TextView) this.findViewById(R.id.tv_account_name);
        this.accountLayout = (LinearLayout) this.findViewById(R.id.ll_account);
        this.locationLayout = (LinearLayout) this.findViewById(R.id.ll_location);
        this.locationView = (TextView) this.findViewById(R.id.tv_location);
        accountIcon.setOnClickListener(this);
        accountNameView.setOnClickListener(this);
    }

    /**
     * Unlike the other views' setData, item is not checked for null, and its fields are read
     * directly. accountHidden true hides the poster part without filling it.
     */
    public void setData(ListItemEntity item, boolean accountHidden) {
        this.item = item;
        if (accountHidden) {
            accountLayout.setVisibility(GONE);
        } else {
            accountLayout.setVisibility(VISIBLE);
            accountNameView.setText(item.getMember_name());
            ImageLoaderUtils.displayImage(item.getAvatar(), accountIcon,
                    ImageOptionsUtils.getListOptions(16));
        }
        // A null or empty address hides the location part.
        locationLayout.setVisibility(TextUtils.isEmpty(item.getAddress()) ? GONE : VISIBLE);
        locationView.setText(item.getAddress());
        // Reads back the visibility just set on both parts. For example, accountHidden true with
        // an empty address makes this whole view GONE so it takes no space; any other combination
        // shows it.
        if (locationLayout.getVisibility() == GONE && accountLayout.getVisibility() == GONE) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Name and icon both lead to MomentsUsersActivity with the item's member_id as the "id"
        // extra.
        switch (v.getId()) {
            case R.id.tv_account_name:
            case R.id.account_icon:
                Intent intent = new Intent(context, MomentsUsersActivity.class);
                intent.putExtra("id", item.getMember_id());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
