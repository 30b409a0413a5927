/*
 * Title bar of the moment detail screen, holding a back button, a share icon, and the poster's
 * avatar and name. Construction inflates the layout and calls StatusBarUtils2.setStatusBar with
 * white before any data is bound. setData fills the name and avatar, and the bar handles clicks
 * only for the back button.
 */
package com.drabetro.cloud.moments.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shared.core.utils.StatusBarUtils2;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class MomentsDetailTitleView extends RelativeLayout implements View.OnClickListener {
    private View overburdenView;
    private ImageView accountIcon;
    private TextView nameView;

    public MomentsDetailTitleView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MomentsDetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_moments_detail_title, this);
        // Runs inside the constructor, so the host's status bar is changed whenever this view is
        // inflated.
        StatusBarUtils2.setStatusBar(context,Color.WHITE,true);
        TextView tv_left = (TextView) findViewById(R.id.title_left);
        tv_left.setOnClickListener(this);
        TextView tv_right = (TextView) findViewById(R.id.title_right);
        // Each title text gets an icon glyph from BgTool, and setTextColor is called afterwards,
        // so black is the final colour.
        BgTool.setTextColorAndIcon(context, tv_left, R.string.text_icon_back);
        tv_left.setTextColor(Color.BLACK);
        BgTool.setTextColorAndIcon(context, tv_right, R.string.text_icon_five_share);
        tv_right.setTextColor(Color.BLACK);
        overburdenView = findViewById(R.id.view_overburden);
        accountIcon = (ImageView) this.findViewById(R.id.account_icon);
        nameView = (TextView) this.findViewById(R.id.tv_name);
    }

    /**
     * Null is ignored. An empty name hides the avatar and name with INVISIBLE, which keeps their
     * space so the bar does not shift. Otherwise both are shown and the avatar is loaded with the
     * list image options.
     */
    public void setData(ListItemEntity item) {
        if (item == null) {
            return;
        }
        if (TextUtils.isEmpty(item.getName())) {
            accountIcon.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            accountIcon.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getName());
            ImageLoaderUtils.displayImage(item.getAvatar(), accountIcon,
                    ImageOptionsUtils.getListOptions(16));
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the context, which must be an Activity for the cast, then applies
        // AnimationUtil's activity animation with mode 1. Any other id does nothing.
        switch (v.getId()) {
            case R.id.title_left:
                ((Activity) getContext()).finish();
                AnimationUtil.setActivityAnimation(getContext(), 1);
                break;
            default:
                break;
        }
    }
}
