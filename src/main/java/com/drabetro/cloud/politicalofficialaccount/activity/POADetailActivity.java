/*
 * Shows one political official account's detail page: a header with avatar, name, fan count,
 * introduction, subscribe button and star rating, and below it a paged list of the account's info
 * items. Loading starts in afterViewInit with the account detail request. On success,
 * bindAccountDetail fills the header and then requests the first list page. pageIndex is shared by
 * pull-down refresh (which resets it to 1), scroll loading and appendInfoItems (which clears the
 * list on page 1). Actions that need a logged-in member go through checkLogin, and the EventBus
 * afterLogin callback resumes the pending action by its LoginType. Every stored request is
 * cancelled in onDestroy.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.poa.adapter.InfoItemAdapter;
import app.common.core.poa.utils.InfoItemClickUtils;
import app.common.core.poa.utils.InfoItemUtils;
import app.common.core.poa.utils.OptionPopupUtils;
import app.base.core.poa.helper.ServiceNavigator;
import app.core.common.util.DisplayUtils;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.activity.ConsultFillQuestionActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchInfoListEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ShareEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarResultView;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class POADetailActivity extends BaseActivity implements PullToRefreshBases.OnPullRefreshListener<RecyclerViewWithHeaderFooter>, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * 1-based page of the info list to request next. It is reset to 1 on pull-down and advanced
     * only when the server reports a next page, so a failed or empty load asks for the same page
     * again.
     */
    private int pageIndex = 1;
    /**
     * Number of items asked for per info-list page.
     */
    private int pageSize = 3;

    /**
     * Request handles are kept only so that onDestroy can cancel any request still running.
     */
    private OpenCmsClient accountDetailRequest;
    private OpenCmsClient infoListRequest;
    private OpenCmsClient subscribeRequest;
    private OpenCmsClient unsubscribeRequest;
    private OpenCmsClient scoreRequest;

    private LoadingView loadingView;
    private LoadingView listLoadingView;
    private TextView fansNumView;
    private TextView introView;
    private TextView titleLeftView;
    private TextView titleRightView;
    private TextView rightMoreView;
    private TextView accountNameView;
    private ImageView avatarView;
    private POAStarResultView starResultView;
    private ImageView backgroundImage;
    private RelativeLayout titleBackgroundLayout;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private InfoItemAdapter adapter;
    private List<POAInfoItemEntity> infoItems;
    private TextView subscribeView;
    /**
     * Whether the button currently shows the subscribed state; onClick uses it to choose between
     * subscribe and unsubscribe.
     */
    private boolean subscribed;
    /**
     * Prevents overlapping subscribe and unsubscribe calls. It is set before a request and cleared
     * in both its callbacks.
     */
    private boolean requesting;
    /**
     * Starts as the intent extra "accountid" and is replaced by the server's id in
     * bindAccountDetail. Later requests and the consult screens use this value.
     */
    private String accountId;
    /**
     * Read once in initData. subscribe, unsubscribe and submitScore read the member id again at
     * call time instead.
     */
    private String memberId;
    private POADetailEntity accountDetail;
    private ShareEntity shareEntity;
    private Dialog progressDialog;
    /**
     * Zero-based index of the star picked in the score dialog, or -1 until one is picked. It is
     * sent as selectedScore + 1, so the third star (2) submits 3.
     */
    private int selectedScore = -1;
    private View consultView;
    private View serviceView;
    private View myView;
    private View notificationPoint;
    private List<POAServiceEntity> consultServices;
    private List<POAServiceEntity> serviceList;
    private List<POAServiceEntity> myServices;

    /**
     * Sets the flag and restyles the button. Subscribed gives a grey rounded background with the
     * subscribed label; not subscribed gives a left-to-right theme-colour gradient with the
     * subscribe label.
     */
    private void updateSubscribeState(boolean isSubscribe) {
        if (isSubscribe) {
            subscribed = true;
            subscribeView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_24DP),
                    getResources().getColor(R.color.color_dedede)));
            subscribeView.setText(getResources().getString(R.string.attentioned_label));
        } else {
            subscribed = false;
            subscribeView.setBackgroundDrawable(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_24DP),
                    TemplateManager.getGradientThemeColor(this), GradientDrawable.Orientation.LEFT_RIGHT));
            subscribeView.setText(getResources().getString(R.string.attention_label));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poa_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // afterLogin is registered by method name for LoginAccountEntity events and unregistered
        // in onDestroy.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        infoItems = new ArrayList<>();
        accountId = getIntent().getStringExtra("accountid");
        memberId = AccountUtils.getMemberId(this);
        // One progress dialog is created here and reused by every score submission.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        // The order of entries matters, because the consult menu listener in onClick acts on
        // position 0 (submit a question) and position 1 (question history). The last entry hides
        // its bottom divider.
        consultServices = new ArrayList<>();
        consultServices.add(new POAServiceEntity(getString(R.string.poa_go_to_submit_question)));
        POAServiceEntity item = new POAServiceEntity(getString(R.string.poa_history_question));
        item.setIsBottomVisible(false);
        consultServices.add(item);
        // Three entries, but the menu listener acts only on position 0. The last entry hides its
        // bottom divider.
        myServices = new ArrayList<>();
        myServices.add(new POAServiceEntity(getString(R.string.poa_my_history_question)));
        myServices.add(new POAServiceEntity(getString(R.string.my_collect)));
        POAServiceEntity notificationItem = new POAServiceEntity(getString(R.string.poa_consult_my_notification));
        notificationItem.setIsBottomVisible(false);
        myServices.add(notificationItem);
    }

    @Override
    protected void initView() {
        loadingView = findView(R.id.loading_view);
        listLoadingView = findView(R.id.loading_view_list);
        initTitleBackground();
        initTitleBar();
        // This uses the same id as titleRightView in initTitleBar, so both fields hold one view.
        // The more icon set here replaces the search icon set there.
        rightMoreView = findView(R.id.title_right);
        rightMoreView.setVisibility(View.VISIBLE);
        BgTool.setTextColorAndIcon(this, rightMoreView, R.string.text_icon_five_more);
        rightMoreView.setOnClickListener(this);

        avatarView = findView(R.id.poa_avatar);
        subscribeView = findView(R.id.tv_subscribe);
        subscribeView.setOnClickListener(this);
        accountNameView = findView(R.id.poa_account_name);
        fansNumView = findView(R.id.poa_fans_num);
        introView = findView(R.id.poa_introduction);
        consultView = findView(R.id.poa_detail_consult);
        consultView.setOnClickListener(this);
        serviceView = findView(R.id.poa_detail_service);
        serviceView.setOnClickListener(this);
        myView = findView(R.id.poa_detail_my);
        myView.setOnClickListener(this);
        notificationPoint = findView(R.id.mine_notification_point);
        int color = ActivityUtils.getThemeColor(this);
        // Both gradient stops are the theme colour, so the 6 by 6 circle is a solid dot.
        notificationPoint.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6, new int[]{color, color}, GradientDrawable.Orientation.LEFT_RIGHT));

        refreshView = findView(R.id.pull_to_refresh_recycler_view);
        refreshView.setOnRefreshListener(this);
        refreshView.setLastUpdatedLabel("");
        // More data is loaded by scrolling to the end, not by a pull-up gesture.
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        adapter = new InfoItemAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        starResultView = findView(R.id.star_view);
        starResultView.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Retry on the header reloads the account detail. Retry on the list goes through
        // loadServices, which reloads from the current pageIndex.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadAccountDetail();
            }
        });
        listLoadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadServices();
            }
        });
        loadAccountDetail();
    }

    private void initTitleBackground() {
        backgroundImage = findView(R.id.background_image);
        titleBackgroundLayout = findView(R.id.title_background_rl);
        // The header background is as wide as the screen and half as tall, so a 1080 px screen
        // gives a 540 px header.
        ViewGroup.LayoutParams params = titleBackgroundLayout.getLayoutParams();
        params.width = DisplayUtils.getScreenWidth(this);
        params.height = params.width / 2;
        titleBackgroundLayout.setLayoutParams(params);
    }

    private void initTitleBar() {
        titleLeftView = findView(R.id.title_left);
        titleLeftView.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this, titleLeftView, R.string.text_icon_back);
        titleRightView = findView(R.id.title_right);
        titleRightView.setVisibility(View.VISIBLE);
        BgTool.setTextColorAndIcon(this, titleRightView, R.string.text_icon_search);
        titleRightView.setOnClickListener(this);
    }

    /**
     * Page 1 replaces the list; later pages append. Each page adds a date entry built from its
     * first item's created string, then the page's items, and the whole list is handed to the
     * adapter. The caller must pass a non-empty list because of get(0); loadInfoList ensures this.
     * Three items on page 1 give 4 entries, and a second page of three gives 8.
     */
    private void appendInfoItems(List<POAInfoItemEntity> items) {
        if (infoItems == null) {
            infoItems = new ArrayList<>();
        }
        if (pageIndex == 1) {
            infoItems.clear();
        }
        POAInfoItemEntity dateItem = new POAInfoItemEntity(items.get(0).getCreatedStr());
        infoItems.add(dateItem);
        infoItems.addAll(items);
        adapter.setList(infoItems);
    }

    private void bindAccountDetail(POAAccountDetailEntity account) {
        if (account != null) {
            accountId = "" + account.getAccount().getAccountId();
            // The service menu is shown only when the server returns a non-empty service list. Its
            // last entry hides its bottom divider.
            if (account.getService() != null && account.getService().getList() != null && account.getService().getList().size() > 0) {
                serviceView.setVisibility(View.VISIBLE);
                serviceList = account.getService().getList();
                serviceList.get(serviceList.size() - 1).setIsBottomVisible(false);
            } else {
                serviceView.setVisibility(View.GONE);
            }
        }
        // The first list page is requested only after the detail has arrived, so the list uses the
        // server's accountId.
        loadServices();
        accountDetail = account.getAccount();
        shareEntity = account.getShare();
        if (accountDetail != null) {
            accountNameView.setText(accountDetail.getAccountName());
            // The fan count is hidden when it is zero.
            fansNumView.setVisibility(accountDetail.getSubscribeNum() != 0 ? View.VISIBLE : View.GONE);
            fansNumView.setText(String.format(getResources().getString(R.string.poa_fans_num), accountDetail.getSubscribeNum()));
            ImageLoaderUtils.displayImage(accountDetail.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
            // The background image is loaded only when bgmode is non-zero and an image URL is
            // present; otherwise the layout's own background stays.
            if (accountDetail.getBgmode() != 0 && !StringUtils.isEmpty(accountDetail.getBgimg())) {
                ImageLoaderUtils.displayImage(accountDetail.getBgimg(), backgroundImage, ImageOptionsUtils.getListOptions(18));
            }
            String desc = !TextUtils.isEmpty(accountDetail.getDesc()) || (!TextUtils.isEmpty(accountDetail.getFaqDes()))?
                    accountDetail.getDesc() : getResources().getString(R.string.no_desc);
            introView.setText(desc);
            // An issubscribed value of 1 means the member already follows the account.
            subscribed = accountDetail.getIssubscribed() == 1;
            updateSubscribeState(subscribed);
            // The server score is 1-based and the star view is zero-based, so a score of 4 selects
            // index 3.
            starResultView.setSelected(accountDetail.getScore() - 1);
        }
    }

    private void loadAccountDetail() {
        // Ignored while a load is running, so repeated retry taps do not start parallel requests.
        if (loadingView.isLoading()) return;
        loadingView.startLoading();
        accountDetailRequest = CTMediaCloudRequest.getInstance().requestPOAAccountDetail(memberId, accountId,
                POAAccountDetailEntity.class, new CmsSubscriber<POAAccountDetailEntity>(this) {
                    @Override
                    public void onSuccess(POAAccountDetailEntity data) {
                        // A response without an account shows the empty state and binds nothing.
                        if (data == null || data.getAccount() == null) {
                            loadingView.showEmpty();
                            return;
                        }
                        loadingView.loadSuccess();
                        bindAccountDetail(data);
                    }

                    @Override
                    public void onFailure(String status) {
                        loadingView.showFailed();
                    }
                });
    }

    private void loadServices() {
        // Guarded by the list loading view's flag. Pull-down and scroll loading call loadInfoList
        // directly and skip both this guard and the loading view.
        if (listLoadingView.isLoading()) return;
        listLoadingView.startLoading();
        loadInfoList();
    }

    private void loadInfoList() {
        infoListRequest = CTMediaCloudRequest.getInstance().requestPOAInfoList(memberId, 0, accountId, pageIndex,
                pageSize, POASearchInfoListEntity.class, new CmsBackgroundSubscriber<POASearchInfoListEntity>(this) {
                    @Override
                    public void onSuccess(POASearchInfoListEntity data) {
                        // Both refresh indicators are completed because the response does not say
                        // which gesture started the request.
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // The empty state applies only to page 1. An empty later page adds
                        // nothing.
                        if (data == null || data.getData() == null || data.getData().size() <= 0) {
                            if (pageIndex == 1) {
                                listLoadingView.showEmpty();
                            }
                            return;
                        }
                        listLoadingView.loadSuccess();
                        appendInfoItems(data.getData());
                        // The last page turns off further scroll loading. Otherwise pageIndex
                        // moves on, so after page 1 reports a next page, the next scroll asks for
                        // page 2.
                        if (!data.isNextpage()) {
                            refreshView.setHasMoreData(false);
                        } else {
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onFailure(String status) {
                        refreshView.onPullDownRefreshComplete();
                        refreshView.onPullUpRefreshComplete();
                        // A failure on a later page keeps the items already shown and only stops
                        // the refresh indicator.
                        if (pageIndex == 1) {
                            listLoadingView.showFailed();
                        }
                    }
                });
    }

    @Override
    public void itemClick(int position, View view) {
        // position indexes infoItems, which includes the date entries added by appendInfoItems.
        // Items whose type is 2 are not handled.
        POAInfoItemEntity data = infoItems.get(position);
        if (InfoItemUtils.getItemType(data) != 2) {
            InfoItemClickUtils.handle(this, data, view);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Resets paging and re-enables loading more, since reaching the last page turned it off.
        pageIndex = 1;
        this.refreshView.setHasMoreData(true);
        loadInfoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Requests the current pageIndex, which the last successful page already advanced.
        loadInfoList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActi(this, 1);
                break;
            case R.id.star_view:
                // Without a login, checkLogin offers the login screen, and afterLogin with
                // POA_EVALUATION opens the dialog afterwards.
                if (checkLogin(LoginType.POA_EVALUATION))
                    showScoreDialog();
                break;
            case R.id.tv_subscribe:
                if (subscribed) {
                    unsubscribe();
                } else {
                    subscribe();
                }
                break;
            case R.id.title_right:
                // buildShareEntity returns null when no share data has been loaded. Option 1 opens
                // feedback, and any other option opens rating after a login check.
                OptionPopupUtils.showShare(this, titleRightView, buildShareEntity(), new OptionPopupUtils.OnOptionClickListener() {
                    @Override
                    public void onClickOption(int position) {
                        if (position == 1) {
                            openFeedback();
                            return;
                        }
                        //评分
                        if (checkLogin(LoginType.POA_EVALUATION))
                            showScoreDialog();
                    }
                });
                break;
            case R.id.poa_detail_consult:
                OptionPopupUtils.showMenu(this, consultView, consultServices, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            if (checkLogin(LoginType.ADD_POA_CONSULT))
                                openFillQuestion();
                        } else if (position == 1) {
                            openConsultList();
                        }
                    }
                });
                break;
            case R.id.poa_detail_service:
                // Nothing opens when the account has no services. A chosen entry is opened through
                // ServiceNavigator.
                if (serviceList == null || serviceList.size() == 0) return;
                OptionPopupUtils.showMenu(this, serviceView, serviceList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ServiceNavigator.open(activity, serviceList.get(position));
                    }
                });
                break;
            case R.id.poa_detail_my:
                OptionPopupUtils.showMenu(this, myView, myServices, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            if (checkLogin(LoginType.POA_ACCOUNT_MY_CONSULT))
                                openMyConsult();
                        }
                    }
                });
                break;
        }
    }

    /**
     * A star tap only stores selectedScore. Option 0 submits only if a star was picked, and option
     * 1 opens feedback. selectedScore is not reset, so a later dialog can resubmit the previous
     * choice.
     */
    private void showScoreDialog() {
        OptionPopupUtils.showScoreOptions(activity, new OptionPopupUtils.OnOptionClickListener() {
            @Override
            public void onClickOption(int position) {
                if (position == 0) {
                    if (selectedScore == -1) return;
                    submitScore();
                } else if (position == 1) {
                    openFeedback();
                }
            }
        }, new POAStarView.OnStarSelectListener() {
            @Override
            public void onStarSelected(int position) {
                selectedScore = position;
            }
        });
    }

    private void openFeedback() {
        Intent intent = new Intent(activity, POAFeedBackActivity.class);
        // The feedback screen reads the account from this "POADetailEntity" extra. It is null if
        // the detail has not loaded.
        intent.putExtra("POADetailEntity", accountDetail);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    private void openMyConsult() {
        Intent intent = new Intent(this, POAAccountMyConsultActivity.class);
        // Each consult screen receives the current accountId under "accountId".
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    private void openConsultList() {
        Intent intent = new Intent(this, POAAccountConsultListActivity.class);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    private void openFillQuestion() {
        Intent intent = new Intent(this, ConsultFillQuestionActivity.class);
        intent.putExtra("accountId", accountId);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    private void submitScore() {
        // The progress dialog stays up until either callback runs. On failure the server's status
        // text is shown as a toast.
        progressDialog.show();
        scoreRequest = CTMediaCloudRequest.getInstance().submitPOAScore(accountId, AccountUtils.getMemberId(this), selectedScore + 1,
                new CmsBackgroundSubscriber(this) {
                    @Override
                    public void onFailure(String status) {
                        progressDialog.dismiss();
                        ToastUtils.show(activity, status);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        progressDialog.dismiss();
                        ToastUtils.show(activity, getString(R.string.broke_comment_commit));
                    }
                });
    }

    private NewsDetailEntity buildShareEntity() {
        if (shareEntity != null) {
            NewsDetailEntity detailEntity = new NewsDetailEntity();
            // The share entity always uses appId 700. Description, URL, image and title come from
            // the loaded share data.
            detailEntity.appId = 700;
            detailEntity.setSummary(shareEntity.getDesc());
            detailEntity.setShare_url(shareEntity.getUrl());
            detailEntity.setShare_image(shareEntity.getAvater());
            detailEntity.setTitle(shareEntity.getTitle());
            return detailEntity;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any request still running is cancelled so that its callback does not touch this finished
        // activity.
        cancelApiRequest(accountDetailRequest);
        cancelApiRequest(infoListRequest);
        cancelApiRequest(subscribeRequest);
        cancelApiRequest(unsubscribeRequest);
        cancelApiRequest(scoreRequest);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A data value of 1 means success and switches the button. Any other value shows only a toast
     * and leaves the state unchanged. requesting is cleared on every path.
     */
    public void subscribe() {
        if (requesting)
            return;
        requesting = true;
        subscribeRequest = CTMediaCloudRequest.getInstance().subscribePOA(AccountUtils.getMemberId(this),
                "" + accountId, PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon data) {
                        if (data.getData() == 1) {
                            updateSubscribeState(true);
                            showToast(R.string.attention_success);
                        } else {
                            showToast(R.string.attentioned_label);
                        }
                        requesting = false;
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(R.string.attention_fail);
                        requesting = false;
                    }
                });
    }

    /*退订*/
    public void unsubscribe() {
        // Same flow as subscribe, but a null response only clears the requesting flag.
        if (requesting)
            return;
        requesting = true;
        unsubscribeRequest = CTMediaCloudRequest.getInstance().unSubscribePOA(AccountUtils.getMemberId(this),
                "" + accountId, PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
                    @Override
                    public void onSuccess(PlatformCommon data) {
                        if (data != null) {
                            if (data.getData() == 1) {
                                updateSubscribeState(false);
                                showToast(R.string.attention_cancel_success);
                            } else {
                                showToast(R.string.attention_cancel_fail);
                            }
                        }
                        requesting = false;
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(R.string.attention_cancel_fail);
                        requesting = false;
                    }
                });
    }

    /**
     * Called through EventBus after a login attempt. A successful login resumes the action for its
     * LoginType; a failed login or another type does nothing.
     */
    public void afterLogin(LoginAccountEntity loginAccount) {
        if (loginAccount.isSuccess) {
            LoginType type = loginAccount.loginType;
            if (type == LoginType.ADD_POA_CONSULT) {
                openFillQuestion();
            } else if (type == LoginType.POA_EVALUATION) {
                showScoreDialog();
            } else if (type == LoginType.POA_ACCOUNT_MY_CONSULT) {
                openMyConsult();
            }
        }
    }

    /**
     * A member counts as logged in when the stored account has a non-empty member id. Otherwise a
     * dialog offers login with loginType so afterLogin can resume the action, and false is
     * returned at once without waiting for the dialog.
     */
    protected boolean checkLogin(final LoginType loginType) {
        AccountEntity entity = AccountUtils.getAccountEntity(this);
        if (entity != null && !StringUtils.isEmpty(entity.getMemberid())) {
            return true;
        }
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login),
                getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onNegativeClick(Dialog dialog, View btnNegative) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog, View btnPositive) {
                        dialog.dismiss();
                        ActivityUtils.startLoginActivity(activity, loginType);
                    }
                }).show();
        return false;
    }
}
