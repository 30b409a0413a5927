/*
 * Pages come from requestTopicComments, PAGE_SIZE comments at a time. Page 1 replaces the
 * adapter's floors and a higher page appends, and page only moves forward once a request succeeds.
 * Each load cancels the request before it. The topic id is first parsed from the content id and is
 * replaced by any nonzero topic id in an answer; the adapter gets it once, and the editor gets it
 * each time it opens. The draft goes from the intent to the bar, into the editor, back from the
 * editor, and out through finish.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.CommentAdapter;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.CommentFloorEntity;
import com.drabetro.cloud.entities.CommentFloorItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import common.app.core.helper.CommentHelper;

/**
 * A content's comments ("comment floor"), newest first, page by page: each row is a comment with
 * the comments it answers. The bar at the bottom writes a comment; its draft goes back to the
 * caller as the result's "draft". Extras: app_id, topicSourceId (the content id), share_site_id,
 * draft.
 */
public class CommentFloorActivity extends BaseFragmentActivity implements LoadingView.OnFailedClickListener {

    /**
     * Comments asked for per page; whether another page exists comes from the answer's nextpage
     * flag, not from a short page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code used when the bar opens the editor.
     */
    private static final int REQUEST_WRITE = 500;

    private int appId;
    private String contentId;
    private String siteId;
    private String draft;
    /** The content's comment topic; the CMS keeps one per content, named by its id. */
    private long topicId;
    /**
     * The last page that loaded successfully; loading more asks for page + 1.
     */
    private int page = 1;
    /**
     * Set when the bar opens the editor and cleared on any result with the write code, so only
     * that editor's answer replaces the draft.
     */
    private boolean writing;

    private PullToRefreshRecyclerView refreshView;
    private LoadingView loadingView;
    private TextView writeDescView;
    private CommentAdapter adapter;
    /**
     * The request in flight, kept so that a new load or onDestroy can cancel it.
     */
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_floor;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        appId = intent.getIntExtra("app_id", 0);
        contentId = intent.getStringExtra("topicSourceId");
        siteId = intent.getStringExtra("share_site_id");
        draft = intent.getStringExtra("draft");
        try {
            // A missing or non-numeric id gives topic 0, for example "abc" gives 0 and "1234"
            // gives 1234; a topic id from the server can replace it later.
            topicId = contentId == null ? 0 : Long.parseLong(contentId);
        } catch (NumberFormatException e) {
            topicId = 0;
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.comment_floor_title);
        titleView.setTitle(R.string.comment_floor_title);
        loadingView = findView(R.id.comment_floor_loading_view);
        loadingView.setFailedClickListener(this);
        writeDescView = findView(R.id.comment_floor_write_desc);
        findViewById(R.id.comment_floor_write).setOnClickListener(this);
        showDraft();
        refreshView = findView(R.id.comment_floor_refresh_view);
        // Pull-up loading is off; further pages load when the list scrolls to its end.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(true);
        // The adapter receives the topic id known at this point as a value; a later change to
        // topicId reaches only the editor's intent.
        adapter = new CommentAdapter(this, topicId, contentId, appId, siteId,
                CommentHelper.loadSupportRecord(this));
        refreshView.getRefreshableView().setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                load(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> view) {
                // page is the last successful page, so after page 2 this asks for page 3.
                load(page + 1);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadingView.startLoading();
        load(1);
    }

    @Override
    public void onFailedClick() {
        loadingView.startLoading();
        load(1);
    }

    private void load(final int pageToLoad) {
        // A load still running is stopped first, for example a scroll-load of page 3 when a
        // pull-down asks for page 1.
        cancelApiRequest(request);
        request = CTMediaCloudRequest.getInstance().requestTopicComments(contentId, pageToLoad, PAGE_SIZE, appId,
                CommentFloorEntity.class, new CmsSubscriber<CommentFloorEntity>(this) {
                    @Override
                    public void onSuccess(CommentFloorEntity entity) {
                        // page moves forward only here, so after a failed load the next scroll
                        // asks for the same page again.
                        page = pageToLoad;
                        List<ArrayList<Comment>> floors = new ArrayList<>();
                        boolean more = false;
                        if (entity != null) {
                            // Zero means the answer carried no topic id, so the current one is
                            // kept.
                            if (entity.getTopic_id() != 0) {
                                topicId = entity.getTopic_id();
                            }
                            if (entity.getComments() != null) {
                                for (CommentFloorItemEntity item : entity.getComments()) {
                                    floors.add(item.toFloor());
                                }
                            }
                            // A null entity leaves more false, which stops scroll-loading until
                            // the next page-1 load.
                            more = entity.isNextpage();
                        }
                        // Page 1 replaces the list (first load, retry, pull-down, editor result);
                        // later pages are appended.
                        if (pageToLoad == 1) {
                            adapter.setList(floors);
                        } else {
                            adapter.appendToList(floors);
                        }
                        // Both completes are called because either direction may have started this
                        // load.
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        refreshView.setHasMoreData(more);
                        // Checked after the list changes, so an empty page 1 shows the empty state
                        // while an empty later page keeps the existing rows.
                        if (adapter.getItemCount() == 0) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.loadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // With rows already shown, a failure leaves them and the loading view as
                        // they are; only an empty list shows the failed state.
                        if (adapter.getItemCount() == 0) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    /** The bar's text: the draft after its label, or the prompt when there is none. */
    private void showDraft() {
        if (TextUtils.isEmpty(draft)) {
            writeDescView.setText(R.string.comment_write_desc);
        } else {
            // The draft is HTML-encoded before it is put into the markup, so characters such as <
            // or & show as typed instead of being read as tags.
            writeDescView.setText(Html.fromHtml("<font color='#e84827'>" + getString(R.string.comment_draft)
                    + "</font><font color='#999999'>" + TextUtils.htmlEncode(draft) + "</font>"));
        }
    }

    /** Opens the comment screen on the content, as the article page's comment bar does. */
    private void openCommentEditor() {
        Intent intent = new Intent(this, ReplyCommentActivity.class);
        // This can differ from the parsed content id once an answer has supplied its own topic id.
        intent.putExtra("topic_id", topicId);
        intent.putExtra("content_id", contentId);
        intent.putExtra("app_id", appId);
        intent.putExtra("share_site_id", siteId);
        intent.putExtra("draft", draft);
        // Marks the bar's editor as open, so its result replaces the draft.
        writing = true;
        startActivityForResult(intent, REQUEST_WRITE);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_floor_write) {
            openCommentEditor();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the comment screen and a comment's reply both answer with 500; only the bar's keeps a draft
        if (requestCode == REQUEST_WRITE && resultCode == Activity.RESULT_OK) {
            if (writing) {
                // A result with no intent clears the draft to empty.
                draft = data != null ? data.getStringExtra("draft") : "";
                showDraft();
            }
            // Any OK result with the write code reloads from page 1, so the list is fetched again
            // newest first.
            load(1);
        }
        // Cleared for every result with this code, cancels included, so a later reply from a row
        // is not taken as the bar's editor.
        if (requestCode == REQUEST_WRITE) {
            writing = false;
        }
    }

    /** Every way out hands the draft back to the caller. */
    @Override
    public void finish() {
        Intent result = new Intent();
        // A null draft is returned as an empty string, so the caller always finds the extra.
        result.putExtra("draft", draft == null ? "" : draft);
        // RESULT_OK is set even when the user only backs out, so the caller always receives the
        // draft.
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any load still running when the screen is destroyed.
        cancelApiRequest(request);
        super.onDestroy();
    }
}
