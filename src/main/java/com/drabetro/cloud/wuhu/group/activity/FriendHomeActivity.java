/*
 * Shows a member's home page: a profile header, a paged topic list and an add or remove friend
 * button, with a small header bar that fades in while scrolling. initData reads "friendId" and
 * compares it with the logged-in member id; if they match, the page shows the viewer's own topics
 * with GroupTopicNewsAdapter and hides the friend buttons. Otherwise it shows that member's topics
 * with GroupItemAdapter. afterViewInit loads the profile and the first page, and each later page
 * comes from the load-more footer. pageNumber is shared between first load and load-more, and goes
 * up only after a non-empty page. currentFriend, set when the profile arrives, drives the friend
 * toggle and its helper classes.
 */
package com.drabetro.cloud.wuhu.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.utils.StatusBarUtils2;
import app.common.core.feature.group.navigation.GroupNavigator;
import app.common.core.feature.group.network.GroupApi;
import app.common.base.utils.ColorUtils;

import butterknife.BindView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.drabetro.cloud.wuhu.group.adapter.GroupItemAdapter;
import com.drabetro.cloud.wuhu.group.adapter.GroupTopicNewsAdapter;
import com.drabetro.cloud.wuhu.group.entity.FriendItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItem;
import com.drabetro.cloud.wuhu.group.entity.GroupNewsItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wondertek.cj_yun.R;

public class FriendHomeActivity extends BaseFragmentActivity implements
        OnLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener,
        NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.back) TextView back;
    @BindView(R.id.search) TextView search;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.nested_scroll_view) NestedScrollView nestedScrollView;

    @BindView(R.id.background_image) ImageView backgroundImage;
    @BindView(R.id.avatar_image) RoundImageView avatarImage;
    @BindView(R.id.friend_name) TextView friendName;
    @BindView(R.id.join_time) TextView joinTime;
    @BindView(R.id.member_count) TextView memberCount;
    @BindView(R.id.add_friend) TextView addFriendView;

    @BindView(R.id.tiny_layout) RelativeLayout tinyLayout;
    @BindView(R.id.tiny_back) TextView tinyBack;
    @BindView(R.id.tiny_add_friend) TextView tinyAddFriend;
    @BindView(R.id.tiny_avatar_image) ImageView tinyAvatar;
    @BindView(R.id.tiny_name) TextView tinyName;

    private GroupItemAdapter adapter;
    /**
     * The page number sent with the next request; it starts at 1 and moves on only when a page
     * returns items.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Package-private so that DeleteFriendClickListener can read it; it is -1 when the extra is
     * missing.
     */
    int friendId;
    private FriendItem currentFriend;
    private boolean isSelf = false;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_friend_home;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBar(this, 0, false, false);
        if (getIntent() != null) {
            friendId = getIntent().getIntExtra("friendId", -1);
        }
        // The id is compared as a string, so -1 or an unknown id simply makes isSelf false.
        isSelf = AccountUtils.getMemberId(this).equals("" + friendId);
    }

    @Override
    protected void initView() {
        Typeface fontFace =  BgTool.getTypeFace(this, true);

        back.setTypeface( BgTool.getTypeFace(this, true));
        back.setOnClickListener(this);
        search.setTypeface( BgTool.getTypeFace(this, true));
        search.setOnClickListener(this);
        search.setVisibility(View.INVISIBLE);

        // The viewer can't add themselves, so both the large and the small friend buttons are
        // hidden on their own page.
        addFriendView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tinyAddFriend.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        tinyBack.setTypeface(fontFace);
        tinyBack.setOnClickListener(this);

        // Pull-to-refresh is turned off, and paging happens only when the user triggers the
        // footer, not automatically at the list end.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls the whole page.
        recyclerView.setNestedScrollingEnabled(false);

        // GroupTopicNewsAdapter is used as a GroupItemAdapter, so the rest of the code treats both
        // cases the same.
        adapter = isSelf ? new GroupTopicNewsAdapter(this) : new GroupItemAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        nestedScrollView.setOnScrollChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadFriendInfo();
        if (isSelf) {
            loadSelfTopics();
        } else {
            loadFriendTopics();
        }
    }

    private void loadFriendInfo() {
        GroupApi.getInstance().getFriendInfo(friendId, new CmsSubscriber<FriendItem>(this) {
            @Override
            public void onSuccess(FriendItem data) {
                bindFriend(data);
            }

            // A failed profile load leaves the header blank, and the friend buttons stay without
            // click listeners.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private void loadSelfTopics() {
        // The empty string is passed as the last filter argument to the viewer's own topic list.
        GroupApi.getInstance().getMyTopicList(pageNumber, pageSize, "", createTopicsCallback());
    }

    private void loadFriendTopics() {
        GroupApi.getInstance().getTopicList("friend", friendId, pageNumber, pageSize, -1, createTopicsCallback(), true);
    }

    private void bindFriend(FriendItem friend) {
        currentFriend = friend;
        // currentFriend is stored even when null, and the return skips the header, so it is never
        // drawn from null data.
        if (friend == null) {
            return;
        }

        ImageLoader.getInstance().displayImage(friend.getBackground(), backgroundImage, ImageOptionsUtils.getListOptions(20));
        ImageLoader.getInstance().displayImage(friend.getAvatar(), avatarImage, ImageOptionsUtils.getHeadOptions());
        friendName.setText(friend.getName());
        joinTime.setText(getString(R.string.join_time) + " " + friend.getCreated_at());
        updateAddFriendButton(friend);
        // The click listeners are attached only here, after currentFriend is known, so a tap can't
        // act before the profile arrives.
        addFriendView.setOnClickListener(this);
        tinyAddFriend.setOnClickListener(this);
        showTinyHeader(friend);
    }


    private void onTopicsLoaded(GroupNewsItemEntity data) {
        // An empty or missing page leaves the list, the count and the no-more-data flag unchanged.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            return ;
        }
        memberCount.setText(getString(R.string.topic) + " " + data.getTotal()); // 显示话题数量

        adapter.appendToList(data.getList());
        pageNumber++;
        // 所有数据加载完后不再加载更多
        smartRefreshLayout.setNoMoreData(adapter.getItemCount() >= data.getTotal());
    }

    /**
     * Both branches call finishLoadMore, so the footer spinner always stops, whether or not the
     * request worked.
     */
    private CmsSubscriber createTopicsCallback() {
        return new CmsSubscriber<GroupNewsItemEntity>(this) {
            @Override
            public void onSuccess(GroupNewsItemEntity data) {
                smartRefreshLayout.finishLoadMore();
                onTopicsLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                smartRefreshLayout.finishLoadMore();
            }
        };
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (isSelf) {
            loadSelfTopics();
        } else {
            loadFriendTopics();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        GroupNewsItem topic = adapter.getList().get(position);
        Intent intent = new Intent(this, GroupTopicDetailActivity.class);
        intent.putExtra("topicId", topic.getId());
        intent.putExtra("groupId", topic.getGroup_id());
        // A view tagged with Boolean true opens the topic detail at its comments by adding the
        // jumpComment extra.
        if (view.getTag() != null && (Boolean) view.getTag()) {
            intent.putExtra("jumpComment", true);
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.tiny_back:
                finish();
                break;
            case R.id.add_friend:
            case R.id.tiny_add_friend:
                // The handler picks delete or add from the friend flag that the last successful
                // request left on currentFriend.
                if (currentFriend.isFriend()) {
                    deleteFriend(currentFriend);
                } else {
                    addFriend(currentFriend);
                }
                break;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The name's on-screen y position measures how far the big header has scrolled away;
        // moveLength is the distance over which the small header fades.
        boolean isScrollDown = scrollY > oldScrollY;
        int friendNameY = getFriendNameScreenY(); // 每次滑动都获取控件距离屏幕上方顶部的距离，可以当y轴坐标使用
        int moveLength = getResources().getDimensionPixelSize(R.dimen.DIMEN_44DP);
        if (isScrollDown) { // 标题向上移动，小Header应该显示
            if (friendNameY > 0) { // 此时控件距离上方距离大于0，展开头部分没有折叠
                return ;
            }
            // Going down, the fade starts once the name reaches the top of the screen; if
            // moveLength is 132 and the name sits at y -66, alpha is 66/132*255, or 127.
            updateTitleAlpha((int)((float)(- friendNameY)/moveLength*255));
        } else { // 标题向下移动，小Header应该隐藏
            if (friendNameY < 0) {
                return ;
            }
            // Going up, alpha rises as the name comes back down; at y 132 with moveLength 132 it
            // is 0, and the small header hides.
            updateTitleAlpha((int)((float)(moveLength - friendNameY)/moveLength*255));
        }
    }

    private int getFriendNameScreenY() {
        int[] location = new int[2];
        friendName.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Package-private so that DeleteFriendSubscriber can redraw after a delete; fill and stroke
     * share one colour, so the large button appears as a solid rounded shape.
     */
    final void updateAddFriendButton(FriendItem item) {
        int friendBgColor;
        int strokeColor;
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int height = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        String btnFont;
        if (item.isFriend()) {
            strokeColor = getResources().getColor(R.color.color_4c000000);
            friendBgColor = strokeColor;
            btnFont = getString(R.string.text_icon_check) + " " + getString(R.string.added_friend);
        } else {
            strokeColor = getResources().getColor(R.color.color_ef292a);
            friendBgColor = strokeColor;
            btnFont = getString(R.string.text_icon_small_add) + " " + getString(R.string.add_friend);
        }
        addFriendView.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(height, friendBgColor, strokeColor, strokeWidth));
        addFriendView.setTextColor(Color.WHITE);
        addFriendView.setText(btnFont);
        addFriendView.setTypeface( BgTool.getTypeFace(this, true));

        // The small header button is redrawn on every call, so both buttons always show the same
        // friend state.
        updateTinyAddButton(item);

    }

    private void updateTinyAddButton(FriendItem item) {
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        int height = getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);
        int fontColor = Color.WHITE;
        String btnFont;
        // Friend state gives a translucent white fill with a white border and white text;
        // otherwise the button is solid white with red text.
        if (item.isFriend()) {
            int friendBgColor = getResources().getColor(R.color.color_7fffffff);
            btnFont = getString(R.string.text_icon_check) + " " + getString(R.string.added_friend);
            tinyAddFriend.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(height, friendBgColor, Color.WHITE, strokeWidth));
        } else {
            fontColor = getResources().getColor(R.color.color_ef292a);
            btnFont = getString(R.string.text_icon_small_add) + " " + getString(R.string.add_friend);
            tinyAddFriend.setBackground(ShapeUtils.createRectangleGradientDrawable(height, Color.WHITE));
        }
        tinyAddFriend.setTextColor(fontColor);
        tinyAddFriend.setText(btnFont);
        tinyAddFriend.setTypeface( BgTool.getTypeFace(this, true));
    }
    private void showTinyHeader(FriendItem item) {
        tinyName.setText(item.getName());
        ImageLoader.getInstance().displayImage(item.getAvatar(), tinyAvatar, ImageOptionsUtils.getHeadOptions());
        // This calls updateAddFriendButton again, so the small header's texts and buttons all
        // match the item it is shown with.
        updateAddFriendButton(item);
    }

    private void addFriend(final FriendItem item) {
        GroupApi.getInstance().addFriend(friendId, new CmsSubscriber<String>(this) {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, R.string.add_friend_fail);
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.show(activity, R.string.add_friend_success);
                // The item's flag is changed only after the server accepts the request, so a
                // failed request leaves both buttons as they were.
                item.setFriend(true);
                updateAddFriendButton(item);
            }
        });
    }

    private void deleteFriend(final FriendItem item) {
        // Removal goes through a confirmation dialog; the actual request is sent only from
        // DeleteFriendClickListener when that dialog is clicked.
        GroupNavigator.showDeleteFriendDialog(this, new DeleteFriendClickListener(this, item));
    }

    private void updateTitleAlpha(int alpha) {
        // Alpha is held in the range 0 to 255; at 0 or below the small header is hidden instead of
        // being drawn fully transparent.
        if (alpha <= 0) {
            tinyLayout.setVisibility(View.GONE);
            alpha = 0;
        } else {
            tinyLayout.setVisibility(View.VISIBLE);
        }
        if (alpha >= 255) {
            alpha = 255;
        }
        // The small header background is the theme red at the computed alpha, so it fades in
        // gradually as the big header scrolls away.
        tinyLayout.setBackgroundColor(ColorUtils.withAlpha(alpha, getResources().getColor(R.color.color_ef292a)));
    }

}
