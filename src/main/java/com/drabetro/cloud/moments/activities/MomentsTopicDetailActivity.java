/*
 * Shows one topic's header (name, logo, introduction, update time, discussion and read counts)
 * above a paged list of moments, and lets the user share the topic or publish into it. Each
 * successful topic-detail request rebinds the header, replaces the list on page 1 or appends
 * otherwise, and advances the page counter. Pull-to-refresh resets the page to 1, while load-more
 * reuses the current value. Bus events update like counts in place and start an automatic refresh.
 * The title bar fades from transparent with white icons to opaque white with dark icons over the
 * first 136 dp of scrolling, and publishing goes through login, then a type dialog, then the edit
 * screen.
 */
package com.drabetro.cloud.moments.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.share.ShareHelper;
import app.shared.core.utils.StatusBarUtils2;
import app.shared.core.moments.adapter.MomentsAdapter;
import app.shared.core.moments.api.MomentsApi;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.moments.entities.DiggStateEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.ReadMsgEntity;
import com.drabetro.cloud.moments.entities.TopicDetailEntity;
import com.drabetro.cloud.moments.entities.UserBean;
import com.drabetro.cloud.moments.views.PublishTypeDialog;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MomentsTopicDetailActivity extends BaseActivity implements
        PublishTypeDialog.OnCameraModeListener, OnRefreshLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Read from the "id" intent extra in initData; stays 0 when the extra is absent.
     */
    private int topicId;
    private ImageView topicImage;
    private TextView nameView, countView, timeView, titleView, descView;
    private LinearLayout titleLayout;
    /**
     * Next page to request: starts at 1, grows by one after each successful non-null response, and
     * onRefresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 20;
    private MomentsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Scroll distance in pixels at which the title bar is fully opaque; set to 136 dp in
     * afterViewInit.
     */
    private float scrollThreshold;
    /**
     * Last non-null detail response; share and publish do nothing while it or its topic is null.
     */
    private TopicDetailEntity topicDetail;
    private PublishTypeDialog publishDialog;

    /**
     * The count line joins the discussion and read-count texts with a middle dot only when both
     * are non-empty; if pv is empty, only the discussion text is shown, and if both are empty, the
     * line is blank.
     */
    private void bindTopic(TopicDetailEntity.TopicBean bean) {
        nameView.setText("#" + bean.getName() + "#");
        descView.setText(bean.getIntroduction());
        timeView.setText(bean.getUpdated_str());
        ImageLoaderUtils.displayImage(bean.getLogo(), topicImage, ImageOptionsUtils.getListOptions(20));
        String discuss = TextUtils.isEmpty(bean.getDiscuss()) ? "" :
                bean.getDiscuss() + getResources().getString(R.string.discuss);
        String count = TextUtils.isEmpty(bean.getPv()) ? "" :
                String.format(getResources().getString(R.string.topic_read_count), bean.getPv());
        countView.setText((TextUtils.isEmpty(discuss) || TextUtils.isEmpty(count)) ? discuss + count :
                discuss + "\u00b7" + count);
    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 3.0, 136 dp gives
     * 408 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void bindViews() {
        topicImage = findView(R.id.iv_bg);
        nameView = findView(R.id.tv_name);
        descView = findView(R.id.tv_desc);
        timeView = findView(R.id.time);
        countView = findView(R.id.tv_data);
    }

    private void initTitleBar() {
        titleLayout = findView(R.id.ll_title);
        titleView = findViewById(R.id.tv_title);
        TextView backTextView = (TextView) findViewById(R.id.title_left);
        backTextView.setOnClickListener(this);
        TextView shareView = (TextView) findViewById(R.id.title_right);
        shareView.setOnClickListener(this);
        BgTool.setTextColorAndIcon(activity, backTextView, R.string.text_icon_back);
        backTextView.setTextColor(Color.WHITE);
        BgTool.setTextColorAndIcon(activity, shareView, R.string.text_icon_five_share);
        shareView.setTextColor(Color.WHITE);
        NestedScrollView scrollView = findView(R.id.nested_scroll_view);
        // Fade the title bar in and darken its icons as the content scrolls up
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int
                    scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamping scrollY to the threshold keeps alpha within 0..255; with a 408 px
                // threshold, scrollY 204 gives alpha 127 and icon grey 128, and any scroll past
                // 408 gives alpha 255 and black icons.
                scrollY = scrollY > scrollThreshold ? (int) scrollThreshold : scrollY;
                int alpha = (int) ((scrollY / scrollThreshold) * 255);
                int value = 255 - alpha;
                titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                backTextView.setTextColor(Color.argb(255, value, value, value));
                shareView.setTextColor(Color.argb(255, value, value, value));
                // The title text fades in with the same alpha as the background, so it only shows
                // once the bar turns white.
                titleView.setTextColor(Color.argb(alpha, 0, 0, 0));
            }
        });
    }

    private void loadTopicData() {
        // Requests the current page; both callbacks stop the refresh and load-more animations
        // first, so the spinner ends even for null or failed responses.
        MomentsApi.getInstance().getTopicDetail(page, pageSize, topicId, TopicDetailEntity.class, new CmsSubscriber<TopicDetailEntity>(activity) {
            @Override
            public void onSuccess(TopicDetailEntity topicDetailEntity) {
                finishRefresh();
                if (topicDetailEntity == null) {
                    return;
                }
                topicDetail = topicDetailEntity;
                if (topicDetailEntity.getTopic() != null) {
                    bindTopic(topicDetailEntity.getTopic());
                }
                // Page 1 clears the list before appending, so a refresh replaces the items instead
                // of duplicating them.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.appendToList(topicDetailEntity.getLists());
                // When the server reports no next page, further load-more is turned off until the
                // next refresh.
                refreshLayout.setNoMoreData(!topicDetailEntity.isNextpage());
                // The page only advances on success, so a failed load-more retries the same page
                // next time.
                page++;
            }

            @Override
            public void onFailure(String error) {
                finishRefresh();
            }
        });
    }

    /**
     * Refresh or Load are complete.
     */
    private void finishRefresh() {
        // Both are finished because the same loader serves pull-to-refresh and load-more, and the
        // caller is not tracked.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Remembers the last camera choice so openPublish can pick the intent type after the
     * permission check.
     */
    private boolean videoMode;

    @Override
    public void onCameraChosen(boolean videoMode) {
        this.videoMode = videoMode;
        // The editor opens only when checkPerms reports the camera permission; otherwise this
        // method does nothing more.
        if (checkPerms(new String[]{Manifest.permission.CAMERA})) {
            openPublish();
        }
    }

    private void openPublish() {
        if (topicDetail == null || topicDetail.getTopic() == null) {
            return;
        }
        // The editor gets the topic name, a UserBean carrying the topic's name and id, and type
        // "camera_video" or "camera_img".
        Intent intent = new Intent(activity, MomentsEditActivity.class);
        intent.putExtra("name", topicDetail.getTopic().getName());
        UserBean userBean = new UserBean();
        userBean.setUserName(topicDetail.getTopic().getName());
        userBean.setUserId(topicDetail.getTopic().getId());
        intent.putExtra("topic", userBean);
        if (videoMode) {
            intent.putExtra("type", "camera_video");
        } else {
            intent.putExtra("type", "camera_img");
        }
        startActivity(intent);
    }

    @Override
    protected void afterViewInit() {
        // The threshold is set before the first load, so the scroll listener divides by the real
        // pixel value.
        scrollThreshold = dpToPx(136);
        loadTopicData();
    }

    /**
     * Bus handler registered by name in initData; it updates the first loaded item whose content
     * id matches, then redraws only that row. If is_digg is 1, the count goes up ("5" becomes "6",
     * and an empty count becomes "1"). Any other value lowers it by one. Items not yet loaded are
     * ignored.
     */
    public void diggState(DiggStateEntity state) {
        List<ListItemEntity> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getContent_id() == state.getContent_id()) {
                ListItemEntity entity = list.get(i);
                entity.setIs_digg(state.getIs_digg());
                if (state.getIs_digg() == 1) {
                    entity.setDigg(TextUtils.isEmpty(entity.getDigg()) ? "1" :
                            (Integer.valueOf(entity.getDigg()) + 1) + "");
                } else {
                    entity.setDigg((Integer.valueOf(entity.getDigg()) - 1) + "");
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            topicId = getIntent().getIntExtra("id", 0);
        }
        // Handlers are registered by method name and event type, so renaming diggState or
        // sendSuccess breaks delivery.
        EventBus.getDefault().register(this, "diggState", DiggStateEntity.class);
        EventBus.getDefault().register(this, "sendSuccess", ReadMsgEntity.class);
    }

    @Override
    protected void initView() {
        StatusBarUtils2.setStatusBar(this, Color.TRANSPARENT, false);
        initTitleBar();
        bindViews();
        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableLoadMore(true);
        RecyclerView recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MomentsAdapter(activity, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // With nested scrolling off, gestures scroll the enclosing NestedScrollView, whose
        // listener drives the title-bar fade.
        recyclerView.setNestedScrollingEnabled(false);
        List<Integer> list = new ArrayList();
        for (int i = 0; i < 11; i++) {
            list.add(i);
        }
        findView(R.id.moments_edit_button).setOnClickListener(this);
        // One dialog is reused, and this activity receives its camera-mode and type callbacks.
        publishDialog = new PublishTypeDialog(activity);
        publishDialog.setOnCameraModeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActi(activity, 1);
                break;
            case R.id.title_right:
                // Sharing uses the topic's share URL, its name as the title and its logo as the
                // image; it is skipped until topic data has loaded.
                NewsDetailEntity entity = new NewsDetailEntity();
                if (topicDetail == null || topicDetail.getTopic() == null) {
                    break;
                }
                entity.setShare_url(topicDetail.getTopic().getShare_url());
                entity.setTitle(topicDetail.getTopic().getName());
                entity.setShare_image(topicDetail.getTopic().getLogo());
                ShareHelper.share(activity, entity);
                break;
            case R.id.moments_edit_button:
                // Users who are not logged in are sent to the login screen instead of the publish
                // dialog.
                if (!AccountUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.WUHU_GROUP);
                } else {
                    publishDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling diggState or sendSuccess on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes the adapter's list directly, and the item's content id becomes the
        // detail screen's "id" extra.
        ListItemEntity entity = adapter.getList().get(position);
        Intent intent = new Intent(activity, MomentsDetailActivity.class);
        intent.putExtra("id", entity.getContent_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is not changed here because it already points at the next page to fetch.
        loadTopicData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadTopicData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_topic_detail;
    }

    public void sendSuccess(ReadMsgEntity entity) {
        // autoRefresh ends up in onRefresh, which reloads from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onTypeSelected(String type) {
        if (topicDetail == null || topicDetail.getTopic() == null) {
            return;
        }
        UserBean userBean = new UserBean();
        userBean.setUserName(topicDetail.getTopic().getName());
        userBean.setUserId(topicDetail.getTopic().getId());
        Intent intent = new Intent();
        intent.setClass(activity, MomentsEditActivity.class);
        intent.putExtra("name", topicDetail.getTopic().getName());
        intent.putExtra("type", type);
        intent.putExtra("topic", userBean);
        startActivity(intent);
    }
}
