/*
 * Shows one moments post with its paged comment list, and lets the user comment, reply and share
 * it. initData reads the post id and initView wires the views, adapter, dialog and refresh layout.
 * afterViewInit measures the content area and calls loadDetail, which requests the post and also
 * starts loadComments, so both requests run together. The page field is shared by every comment
 * load: refresh resets it to 1, and each non-empty result advances it. Comments submitted in the
 * dialog come back through addComment, which places them in the adapter and raises the post's
 * comment count.
 */
package com.drabetro.cloud.moments.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.share.ShareHelper;
import app.cloud.core.moments.adapter.CommentAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.moments.entities.CommentListEntity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.cloud.moments.entities.MemberEntity;
import com.drabetro.cloud.moments.entities.MomentsListEntity;
import com.drabetro.cloud.moments.entities.MomentsMediaItem;
import com.drabetro.cloud.moments.views.CommentDialog;
import com.drabetro.cloud.moments.views.MomentsAccountView;
import com.drabetro.cloud.moments.views.MomentsDetailBottomView;
import com.drabetro.cloud.moments.views.MomentsDetailTitleView;
import com.drabetro.cloud.moments.views.MomentsNewsCenterView;
import com.drabetro.cloud.moments.views.NewsItemAccountView;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the comment adapter's reply listener, the refresh layout's refresh and load-more
 * listener, and the comment dialog's submit listener; onClick handles the comment entry and the
 * share button.
 */
public class MomentsDetailActivity extends BaseActivity implements CommentAdapter.ReplyListener, OnRefreshLoadMoreListener, CommentDialog.SubmitListener {

    private View overburdenView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout contentLayout;
    private NestedScrollView nestedScrollView;
    private MomentsDetailTitleView titleView;
    private NewsItemAccountView topAccountView;
    private MomentsNewsCenterView newsCenterView;
    private MomentsAccountView bottomAccountView;
    private MomentsDetailBottomView bottomView;

    private ListItemEntity momentsEntity;
    private CommentAdapter adapter;
    private CommentDialog commentDialog;
    /**
     * Natural height of the content layout, measured once in afterViewInit. The scroll listener
     * fades the mask over this many pixels.
     */
    private float contentHeight;

    private int momentsId;
    /**
     * Next comment page to request. It starts at 1 and is reset to 1 on refresh.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Matches a mention token, "@{" then text up to the first "}". In "hi @{Tom:12}!" it matches
     * "@{Tom:12}".
     */
    private String mentionPattern = "\\@\\{((?!\\}).)*\\}";
    /**
     * Same token as mentionPattern, used with split to get the text between mentions.
     */
    private String mentionSplitPattern = "@\\{((?!\\}).)*\\}";

    /**
     * 从文本中找到符合的
     */
    private ArrayList<String> findMatches(String input, String pattern) {
        // Returns null rather than an empty list for null or empty input, so callers must check
        // for both.
        if (input == null || input.isEmpty()) {
            return null;
        }
        ArrayList<String> matches = new ArrayList<>();

        // With no pattern, the whole input is returned as a single match.
        if (pattern == null || pattern.isEmpty()) {
            matches.add(input);
            return matches;
        }

        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(input);
        while (m.find()) {
            matches.add(m.group());
        }
        return matches;
    }

    /**
     * 拼接分享标题
     */
    private String buildShareTitle() {

        String topic_name = momentsEntity.getTopic_name();
        String text;
        if (!TextUtils.isEmpty(topic_name)) {
            text = "#" + topic_name + "#";
        } else {
            text = "";
        }
        String content = momentsEntity.getContent();

        // Trace: topic "Run" and content "hi @{Tom:12}!" give matches ["@{Tom:12}"], pieces ["hi
        // ", "!"] and the title "#Run#hi @Tom!".
        ArrayList<String> list = findMatches(content, mentionPattern);

        if (list == null || list.size() <= 0) {
            text = text + (content == null ? "" : content);
            return text;
        }

        // Reached only when there is at least one match, so content is not null here.
        String[] strings = content.split(mentionSplitPattern, -1);
        for (int i = 0; i < strings.length; i++) {
            text = text + strings[i];
            // split keeps trailing empty strings, so there is one more piece than mentions and
            // each mention follows its piece.
            if (i <= (list.size() - 1)) {
                String def = list.get(i);
                // Drops the braces and keeps the text before the first colon; a token without a
                // colon keeps its whole inner text.
                String name = def.replace("@{", "").replace("}", "").split(":")[0];
                text = text + "@" + name;
            }
        }
        return text;
    }

    /**
     * 评论列表是否为空
     */
    private boolean isCommentsEmpty(CommentListEntity entity) {
        return entity.getLists() == null || entity.getLists().size() == 0;
    }

    /**
     * 热门评论列表是否为空
     */
    private boolean isHotCommentsEmpty(CommentListEntity entity) {
        return entity.getHotlist() == null || entity.getHotlist().size() == 0;
    }

    /**
     * 查找顶部布局
     */
    private void findTopViews() {
        titleView = findView(R.id.title_view);
        // The title's right button leads to the share branch of onClick.
        titleView.findViewById(R.id.title_right).setOnClickListener(this);
        topAccountView = findView(R.id.top_account_view);
        newsCenterView = findView(R.id.moments_news_center_view);
        bottomAccountView = findView(R.id.bottom_account_view);
        bottomView = findView(R.id.detail_bottom_view);
    }

    /**
     * 加载评论列表
     */
    private void loadComments() {
        MomentsApi.getInstance().getCommentList(momentsId, page, pageSize, CommentListEntity.class,
                new CmsSubscriber<CommentListEntity>(activity) {
            @Override
            public void onSuccess(CommentListEntity entity) {
                // Stops both spinners first, on success and on failure, so an empty result also
                // ends the refresh.
                finishRefreshing();
                // An empty response returns before the list is cleared and before page advances.
                // On a refresh, the earlier comments therefore stay shown.
                if (entity == null || (isHotCommentsEmpty(entity) && isCommentsEmpty(entity))) {
                    return;
                }
                // Clearing only on page 1 makes a refresh replace the list while load-more appends
                // to it.
                if (page == 1) {
                    adapter.clear();
                }
                List<ListItemEntity> results = new ArrayList<>();
                if (!isCommentsEmpty(entity)) {
                    // 第一页，加一个分割栏
                    if (page == 1) {
                        // The header row is added only when the regular list has items. The hot
                        // list is never added to the adapter; it only counts toward the empty
                        // check above.
                        ListItemEntity top = new ListItemEntity();

                        top.setType_name("全部" + entity.getTotal() + "条评论");
                        top.setIs_top(1);

                        results.add(top);
                    }
                    results.addAll(entity.getLists());
                }
                adapter.appendToList(results);
                // Advances even when only hot comments came back.
                page++;
                // A false nextpage turns off load-more until the next refresh.
                refreshLayout.setNoMoreData(!entity.isNextpage());
            }

            @Override
            public void onFailure(String message) {
                finishRefreshing();
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        // Asynchronous. The loadComments call at the end runs without waiting for this result.
        MomentsApi.getInstance().getMomentsDetail(momentsId,
                ListItemEntity.class,
                new CmsSubscriber<ListItemEntity>(activity) {
            @Override
            public void onSuccess(ListItemEntity entity) {
                if (entity == null) {
                    return;
                }
                // Only this callback sets momentsEntity. Sharing and addComment both read it.
                momentsEntity = entity;
                titleView.setData(entity);
                // 头部作者信息
                topAccountView.setData(entity, true);
                // 内容区域
                newsCenterView.setData(entity, false);
                // 底部信息
                bottomAccountView.bind(entity.getGroup(), true);
                // 底部点赞评论等信息
                bottomView.setData(entity);

                // The dialog receives the post so it can submit comments against it.
                commentDialog.setMomentsEntity(entity);
            }

            // On failure the views keep their previous data. The spinners are still stopped by the
            // comment request.
            @Override
            public void onFailure(String message) {

            }
        });
        loadComments();
    }

    /**
     * 结束刷新
     */
    private void finishRefreshing() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 评论提交后加入列表
     */
    @Override
    public void addComment(ListItemEntity res, int position) {

        // With an empty list, a header for one comment is created so the new comment sits under
        // it, as on a first page.
        if (adapter.getList() == null || adapter.getList().size() == 0) {
            List<ListItemEntity> results = new ArrayList<>();
            // 先加一个全部评论在移进去
            ListItemEntity top = new ListItemEntity();
            top.setType_name("全部1条评论");
            top.setIs_top(1);

            results.add(top);
            results.add(res);
            adapter.appendToList(results);
        } else {
            // 如果是回复广场动态
            if (res.getReply_id() == 0) {
                // A top-level comment goes to index 1, directly below the header row at index 0.
                adapter.getList().add(1, res);
                adapter.notifyDataSetChanged();
            } else {
                // 如果是回复评论，评论的评论
                ListItemEntity entity = adapter.getList().get(position);
                MomentsListEntity comments = entity.getComments();

                List<ListItemEntity> results;
                if (comments == null || comments.getLists() == null || comments.getLists().size() == 0) {
                    results = new ArrayList<>();
                    results.add(res);
                    comments = new MomentsListEntity();
                    comments.setLists(results);
                    entity.setComments(comments);
                } else {
                    comments.getLists().add(res);
                }

                // Only the replied row rebinds, not the whole list.
                adapter.notifyItemChanged(position);
            }
        }
        // One more on the post's own count, which holds every comment and reply, not only the
        // loaded page; a count in 万 stays as shown, as the like count does.
        String count = momentsEntity.getComment();
        if (TextUtils.isEmpty(count) || !count.contains("万")) {
            // The count must be a plain integer here. "12" becomes 13, and an empty count becomes
            // 1.
            int number = TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count) + 1;
            momentsEntity.setComment(String.valueOf(number));
            bottomView.setCommentNum(number);
        }
    }

    @Override
    protected void afterViewInit() {
        setupDefaults();
        // UNSPECIFIED specs let the layout report its full natural height, whatever the screen
        // size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // contentLayout is assigned in initView, which must have run before this point.
        contentLayout.measure(w, h);
        contentHeight = contentLayout.getMeasuredHeight();

        loadDetail();
    }

    /**
     * 显示回复弹框
     */
    @Override
    public void showReplyDialog(ListItemEntity res, int position) {
        // The comment id is written onto the member so the dialog knows which comment is replied
        // to. position is passed on so addComment can update that row.
        MemberEntity entity = res.getMember_info();
        entity.setComment_id(res.getId());
        commentDialog.setReplyTarget(entity, position);
        commentDialog.show();
    }

    private void setupDefaults() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_moments_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The id is 0 when the extra is absent.
            momentsId = getIntent().getIntExtra("id", 0);
        }
    }

    @Override
    protected void initView() {
        findTopViews();

        nestedScrollView = findView(R.id.nested_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Clamps the scroll to contentHeight, so alpha runs from 255 at the top down to 0.
                // With contentHeight 400 and scrollY 100, alpha is 255 - 63 = 192.
                scrollY = scrollY > contentHeight ? (int) contentHeight : scrollY;
                int alpha = 255 - (int) (scrollY / contentHeight * 255);

                // 按滚动距离设置遮罩背景透明度
                overburdenView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });
        recyclerView = findView(R.id.recycler_view);
        // The list scrolls with the NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new CommentAdapter(activity);
        adapter.setReplyListener(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.textView).setOnClickListener(this);

        commentDialog = new CommentDialog(activity);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the soft keyboard whenever the dialog closes, whether or not a comment was
                // sent.
                closeKeyboard();
            }
        });
        // 回复评论
        commentDialog.setSubmitListener(this);

        refreshLayout = findView(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off while the content does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        contentLayout = findView(R.id.content_view);
        overburdenView = findView(R.id.view_overburden);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadComments();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page before loadDetail makes the comment load fetch page 1 and clear the
        // adapter.
        page = 1;
        loadDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView:
                // Opens the dialog for a top-level comment, resetting any row position left from
                // an earlier reply.
                commentDialog.setReplyPosition(0);
                commentDialog.show();
                break;
            case R.id.title_right:
                // 详情未加载完成时无法分享
                if (momentsEntity == null) {
                    break;
                }

                NewsDetailEntity shareModel = new NewsDetailEntity();
                shareModel.setType("dynamic");
                shareModel.setShare_url(momentsEntity.getShare_url());
                String title = buildShareTitle();
                shareModel.setTitle(title);
                // The item id is the numeric post id as a string.
                shareModel.setItemID(momentsId + "");

                // 第一张图将做为分享时的题图
                String shareUrl = "";
                // The first attachment's URL becomes the share image, and is left empty when there
                // are no attachments. The cast assumes attachments hold MomentsMediaItem objects.
                if (momentsEntity.getAttachments().size() != 0) {
                    shareUrl = ((MomentsMediaItem) momentsEntity.getAttachments().get(0)).getUrl();
                }

                shareModel.setShare_image(shareUrl);

                // Hands the assembled model to the shared share helper.
                ShareHelper.share(activity, shareModel);
                break;
        }
    }
}
