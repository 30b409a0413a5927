/*
 * Shows a group's home page for the `groupId` taken from the launching Intent: a header with
 * background, avatar, title, member count, member avatars, topic tags and a join button, and below
 * it a paged list of group news. The base class drives the order: `initData` reads the id and
 * registers for EventBus, `initView` sets up the views, and `afterViewInit` starts both requests.
 * News pages are appended as the user pulls up to load more. The join state lives in the one
 * `CircleHomeEntity` that the header binding stores. Both join buttons, the join and exit
 * callbacks and the exit event all read and change it, and both buttons are redrawn together. A
 * compact red header fades in as the group title scrolls off the top.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.utils.ColorUtils;
import app.common.core.feature.group.network.GroupApi;
import app.common.core.feature.group.navigation.GroupNavigator;
import app.shared.core.utils.StatusBarUtils2;

import butterknife.BindView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.views.MultipleTextView;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.adapter.GroupItemAdapter;
import com.drabetro.cloud.wuhu.group.entity.CircleHomeEntity;
import com.drabetro.cloud.wuhu.group.entity.EBGroupExitEntity;
import com.drabetro.cloud.wuhu.group.entity.FriendItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;
import com.drabetro.cloud.wuhu.group.entity.TopicBaseItem;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeActivity extends BaseFragmentActivity implements OnLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.settings)
    TextView settings;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.group_join)
    TextView groupJoin;
    @BindView(R.id.group_share)
    TextView groupShare;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.avatar_layout)
    RelativeLayout avatarLayout;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.topic_name_list)
    MultipleTextView topicNameList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.background_image)
    ImageView backgroundImage;
    @BindView(R.id.avatar_image)
    RoundImageView avatarImage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_publish)
    ImageView btnPublish;
    @BindView(R.id.tiny_back)
    TextView tinyBack;
    @BindView(R.id.tiny_group_join)
    TextView tinyGroupJoin;
    @BindView(R.id.tiny_title)
    TextView tinyTitle;
    @BindView(R.id.tiny_member_count)
    TextView tinyMemberCount;
    @BindView(R.id.tiny_layout)
    RelativeLayout tinyLayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;


    /**
     * Group id from the Intent extra "groupId", or -1 when the extra is absent. Every request uses
     * it, and it is passed on to the publish and settings screens.
     */
    private int groupId;
    /**
     * Next page number to request, starting at 1. It only advances after a non-empty page is
     * appended, so a failed or empty response requests the same page again on the next load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private GroupItemAdapter newsAdapter;
    /**
     * Header data stored by `bindCircleHome`. It is null until that response arrives, and stays
     * null if the server returns none. The settings click checks for that.
     */
    private CircleHomeEntity circleEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_circle_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBar(this, 0, false, false);
        if (getIntent() != null) {
            // Falls back to -1 when the extra is missing, and requests are still sent with that
            // id.
            groupId = getIntent().getIntExtra("groupId", -1);
        }
        // Routes `EBGroupExitEntity` events to `updateCircleStatus` by method name. It is paired
        // with the `unregister` in `onDestroy`.
        EventBus.getDefault().register(this, "updateCircleStatus", EBGroupExitEntity.class);


    }

    @Override
    protected void initView() {
        Typeface iconfont = BgTool.getTypeFace(this, true);
        back.setTypeface(iconfont);
        settings.setTypeface(iconfont);
        search.setTypeface(iconfont);

        // Clicks on back, tiny back, publish and settings all go to `onClick`, which tells them
        // apart by view id.
        back.setOnClickListener(this);

        tinyBack.setTypeface(iconfont);
        tinyBack.setOnClickListener(this);

        // Pull-to-refresh is off and load-more is not automatic. New pages arrive only when the
        // user pulls up at the bottom, which calls `onLoadMore` and then `loadNews`.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(this);

        int stokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int fillColor = getResources().getColor(R.color.color_e3e3e3);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        // Draws the share button as a rounded shape with grey fill and a white border.
        groupShare.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerRadius, fillColor, Color.WHITE, stokeWidth));
        groupShare.setTypeface(BgTool.getTypeFace(this, true));
        groupShare.setText(getString(R.string.text_icon_five_share) + " " + getString(R.string.share));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list scrolls as part of the `NestedScrollView`. This lets
        // `onScrollChange` follow the whole page through the title's position.
        recyclerView.setNestedScrollingEnabled(false);
        newsAdapter = new GroupItemAdapter(this);
        newsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(newsAdapter);

        btnPublish.setOnClickListener(this);
        nestedScrollView.setOnScrollChangeListener(this);
        settings.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNews();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Screen Y of the group title. It turns negative once the title has scrolled above the top
        // of the screen.
        int titleLocationY = getGroupTitleScreenY();
        int searchHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_44DP);
        boolean isDown = scrollY > oldScrollY;
        // Fade the compact header in as the group title scrolls off screen, and out as it comes back
        if (isDown) {
            if (titleLocationY <= 0) {
                // Moving down, alpha grows with how far the title is above the top. With
                // `searchHeight` = 132 px and the title at -66, alpha = 66/132*255 = 127. At -132
                // or beyond, alpha is clamped to 255.
                updateTinyLayoutAlpha((int) ((float) -titleLocationY / searchHeight * 255f));
            }
        } else {
            if (titleLocationY >= 0) {
                // Moving up, the header fades as the title comes back down. With the title at 66,
                // alpha = (132-66)/132*255 = 127. At 132 or lower on screen, alpha is 0 or less,
                // so the header is hidden.
                updateTinyLayoutAlpha((int) ((float) (searchHeight - titleLocationY) / searchHeight * 255f));
            }
        }
    }

    /**
     * Clamps alpha to 0..255. At 0 or below, the compact header is removed from layout with
     * `GONE`, not just made transparent.
     */
    private void updateTinyLayoutAlpha(int alpha) {
        if (alpha <= 0) {
            tinyLayout.setVisibility(View.GONE);
            alpha = 0;
        } else {
            tinyLayout.setVisibility(View.VISIBLE);
        }
        if (alpha >= 255) {
            alpha = 255;
        }

        tinyLayout.setBackgroundColor(ColorUtils.withAlpha(alpha, getResources().getColor(R.color.color_ef292a)));
    }

    /**
     * `getLocationOnScreen` fills `[x, y]`, and index 1 is the vertical position.
     */
    private int getGroupTitleScreenY() {
        int[] location = new int[2];
        groupTitle.getLocationOnScreen(location);
        return location[1];
    }

    @Override
    protected void afterViewInit() {
        // Both requests start at once and each updates its own views, so they may finish in either
        // order.
        loadCircleHome();
        loadNews();
    }

    private void loadNews() {
        GroupApi.getInstance().getGroupNewsList(groupId, "new", pageIndex, pageSize, new CmsSubscriber<GroupNewsItemEntity>(this) {
            @Override
            public void onSuccess(GroupNewsItemEntity entity) {
                // The load-more indicator is stopped on success and on failure alike, so a failed
                // request doesn't leave it spinning.
                finishRefresh();
                // An empty page changes nothing: the page number and the no-more-data flag stay as
                // they were.
                if (!isNewsEmpty(entity)) {
                    appendNewsPage(entity);
                }
            }

            @Override
            public void onFailure(String message) {
                finishRefresh();
            }
        }, true);
    }

    private boolean isNewsEmpty(GroupNewsItemEntity entity) {
        // Treats a null response, a null list and an empty list the same way.
        return entity == null || entity.getList() == null || entity.getList().size() == 0;
    }

    private void appendNewsPage(GroupNewsItemEntity entity) {
        newsAdapter.appendToList(entity.getList());
        pageIndex++;
        // Stops further loading once the adapter holds at least the server's total. For example,
        // with a total of 45, pages of 20, 20 and 5 bring the count to 45 and load-more turns off.
        smartRefreshLayout.setNoMoreData(newsAdapter.getItemCount() >= entity.getTotal());
    }

    private void finishRefresh() {
        // Ends both the load-more and the refresh indicator, so one helper serves every response
        // path.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void loadCircleHome() {
        GroupApi.getInstance().getCircleHome(groupId, new CmsSubscriber<CircleHomeEntity>(this) {
            @Override
            public void onSuccess(CircleHomeEntity entity) {
                bindCircleHome(entity);
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    private void bindCircleHome(CircleHomeEntity entity) {
        // Stored before the null check, so a null response also clears any earlier entity.
        circleEntity = entity;
        if (entity == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(entity.getBackground(), backgroundImage, ImageOptionsUtils.getListOptions(15));
        ImageLoader.getInstance().displayImage(entity.getThumb(), avatarImage, ImageOptionsUtils.getHeadOptions());
        groupTitle.setText(entity.getTitle());
        // Fills the `member_count` format string with the member total turned into text.
        memberCount.setText(String.format(getString(R.string.member_count), entity.getMemberTotal() + ""));
        updateJoinButton(entity);
        updateTinyJoinButton(entity);
        // Both click handlers read `isJoined()` at click time from the shared entity. After any
        // join, exit or exit event, the next click calls the opposite action.
        groupJoin.setOnClickListener(v -> {
            if (entity.isJoined()) {
                exitGroup(entity);
            } else {
                joinGroup(entity);
            }
        });
        tinyGroupJoin.setOnClickListener(v -> {
            if (entity.isJoined()) {
                exitGroup(entity);
            } else {
                joinGroup(entity);
            }
        });
        // Each call adds new avatar views to `avatarLayout`.
        showMemberAvatars(entity);
        showTopicNames(entity);
        showTinyHeader(entity);
    }

    private void exitGroup(CircleHomeEntity entity) {
        // The request uses `groupId`, not the entity. Only on success is the local flag set to
        // false and both buttons redrawn. A failure only shows a toast and leaves the state
        // unchanged.
        GroupApi.getInstance().exitGroup(groupId, new CmsSubscriber<String>(this) {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(activity, R.string.exit_fail);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show(activity, R.string.exit_success);
                entity.setJoined(false);
                updateJoinButton(entity);
                updateTinyJoinButton(entity);
            }
        });
    }

    private void joinGroup(CircleHomeEntity entity) {
        // Mirrors `exitGroup`: on success the flag is set to true and both buttons are redrawn,
        // and on failure only a toast is shown.
        GroupApi.getInstance().joinGroup(groupId, new CmsSubscriber<String>(this) {
            @Override
            public void onFailure(String message) {
                ToastUtils.show(activity, R.string.join_fail);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show(activity, R.string.join_success);
                entity.setJoined(true);
                updateJoinButton(entity);
                updateTinyJoinButton(entity);
            }
        });
    }

    private void showTopicNames(CircleHomeEntity entity) {
        if (entity == null || entity.getTopicList() == null || entity.getTopicList().size() == 0) {
            return;
        }
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < entity.getTopicList().size(); i++) {
            TopicBaseItem topicItem = entity.getTopicList().get(i);
            String title = topicItem.getTitle();
            // Titles longer than 8 characters are cut to 8 and given "...", and every name is
            // wrapped in '#'. For example, "abcdefghij" becomes "#abcdefgh...#".
            if (!TextUtils.isEmpty(title) && title.length() > 8) {
                title = title.substring(0, 8) + "...";
            }
            nameList.add("#" + title + "#");
        }
        topicNameList.setTextList(nameList);
    }

    /**
     * Repeats the title and member count in the compact header, which is shown while scrolled
     * down.
     */
    private void showTinyHeader(CircleHomeEntity entity) {
        tinyTitle.setText(entity.getTitle());
        tinyMemberCount.setText(String.format(getString(R.string.member_count), entity.getMemberTotal() + ""));
    }

    private void showMemberAvatars(CircleHomeEntity entity) {
        if (entity == null || entity.getMemberList() == null || entity.getMemberList().size() == 0) {
            return;
        }
        int marginStart = getResources().getDimensionPixelSize(R.dimen.DIMEN_16DP);
        // At most this many member slots are drawn, whatever the size of the list.
        int max = 5;
        // Overlapping avatars; the last slot shows a "more" icon instead of a member
        for (int i = 0; i < entity.getMemberList().size() && i < max; i++) {
            FriendItem item = entity.getMemberList().get(i);
            // Left margins step by 16dp: 0, 16, 32, 48, 64. With 20dp avatars, each one overlaps
            // the previous by 4dp. Index 4 (`max - 1`) gets the "more" icon, which only happens
            // when the list has at least 5 members.
            avatarLayout.addView(createAvatarView(item, i * (marginStart), i == max - 1));
        }

    }

    /**
     * Builds one 20dp round image view placed by its left margin. When `isLatest` is true, it
     * shows the fixed "more" drawable and doesn't load the member's avatar.
     */
    private ImageView createAvatarView(FriendItem item, int marginStart, boolean isLatest) {
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        RoundImageView avatarImage = new RoundImageView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        layoutParams.leftMargin = marginStart;
        avatarImage.setLayoutParams(layoutParams);
        avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isLatest) {
            avatarImage.setImageResource(R.drawable.icon_more_person);
        } else {
            ImageLoader.getInstance().displayImage(item.getAvatar(), avatarImage, ImageOptionsUtils.getHeadOptions());
        }
        return avatarImage;
    }

    /**
     * When joined: grey fill, white border, grey "joined" text, and the settings button shown.
     * When not joined: red fill and border, white text with an add icon, and settings set to
     * `INVISIBLE`, which hides it but keeps its space.
     */
    private void updateJoinButton(CircleHomeEntity entity) {
        int stokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int fillColor = Color.WHITE;
        int strokeColor;
        int textColor;
        String text;
        if (entity.isJoined()) {
            fillColor = getResources().getColor(R.color.color_e3e3e3);
            strokeColor = Color.WHITE;
            textColor = getResources().getColor(R.color.color_666666);
            text = getString(R.string.joined);
        } else {
            fillColor = getResources().getColor(R.color.color_ef292a);
            textColor = Color.WHITE;
            text = getString(R.string.text_icon_small_add) + " " + getString(R.string.join);
            strokeColor = getResources().getColor(R.color.color_ef292a);
        }
        settings.setVisibility(entity.isJoined() ? View.VISIBLE : View.INVISIBLE);
        groupJoin.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerRadius, fillColor, strokeColor, stokeWidth));
        groupJoin.setTextColor(textColor);
        groupJoin.setText(text);
        groupJoin.setTypeface(BgTool.getTypeFace(this, true));
    }

    /**
     * The compact header's button is always white. When joined it has a white border and grey
     * text. When not joined it is a plain white rounded shape with red join text.
     */
    private void updateTinyJoinButton(CircleHomeEntity entity) {
        int stokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int cornerRadius = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int fillColor = Color.WHITE;
        int strokeColor;
        int textColor;
        String text;
        if (entity.isJoined()) {
            textColor = getResources().getColor(R.color.color_666666);
            text = getString(R.string.joined);
            strokeColor = Color.WHITE;
            fillColor = Color.WHITE;
            tinyGroupJoin.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(cornerRadius, fillColor, strokeColor, stokeWidth));
        } else {
            textColor = getResources().getColor(R.color.color_ef292a);
            text = getString(R.string.text_icon_small_add) + " " + getString(R.string.join);
            tinyGroupJoin.setBackground(ShapeUtils.createRectangleGradientDrawable(cornerRadius, Color.WHITE));
        }
        tinyGroupJoin.setTextColor(textColor);
        tinyGroupJoin.setText(text);
        tinyGroupJoin.setTypeface(BgTool.getTypeFace(this, true));
    }

    @Override
    public void onClick(View v) {
        // Only these ids are handled here. The join buttons use their own listeners set in
        // `bindCircleHome`.
        switch (v.getId()) {
            case R.id.btn_publish:
                GroupNavigator.openPublish(this, groupId);
                break;
            case R.id.back:
            case R.id.tiny_back:
                finish();
                break;
            case R.id.settings:
                // Settings opens only after the header has loaded. It receives the whole entity
                // along with the group id.
                if (circleEntity != null) {
                    Intent intent = new Intent(this, CircleSettingsActivity.class);
                    intent.putExtra("entity", circleEntity);
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes straight into the adapter's backing list.
        GroupNewsItem item = newsAdapter.getList().get(position);
        Intent intent = new Intent(this, GroupTopicDetailActivity.class);
        intent.putExtra("topicId", item.getId());
        intent.putExtra("groupId", item.getGroup_id());
        // When the clicked view carries a Boolean `true` tag, the detail screen is asked to jump
        // to the comments.
        if (view.getTag() != null && (boolean) view.getTag()) {
            intent.putExtra("jumpComment", true);
        }
        startActivity(intent);
    }

    @Keep
    public void updateCircleStatus(EBGroupExitEntity entity) {
        // Only exit events are acted on. Changing `circleEntity` also changes the object the
        // join-button listeners read, so their next click becomes a join.
        if (entity.isExitGroup) {
            circleEntity.setJoined(false);
            updateJoinButton(circleEntity);
            updateTinyJoinButton(circleEntity);
        }
    }

}
