/*
 * Shows one consultation. It loads the record by the "contentId" intent extra and the current
 * member id, turns it into question, reply and optional evaluation rows for the adapter, and
 * drives a bottom bar with follow and like toggles. loadConsultDetail runs from afterViewInit and
 * again from the loading view's retry. The follow and like handlers do nothing until a successful
 * load has filled detailData. isOwn is worked out while the rows are built; it hides the bottom
 * bar and marks the evaluation row as the viewer's own. An evaluation returned with request code
 * 111 is written into the last row.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.ui.poa.adapter.POAConsultDetailAdapter;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultEvaluationEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class POAConsultDetailActivity extends BaseActivity implements LoadingView.OnFailedClickListener {
    /**
     * Consultation id taken from the launching intent; it is sent with the detail, like and follow
     * requests.
     */
    private String contentId;
    private TitleView titleView;
    private LoadingView loadingView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private POAConsultDetailAdapter adapter;
    private Dialog dialog;
    //底部view
    private LinearLayout ll_bottom;
    private RelativeLayout rl_attention;//关注
    private TextView tv_attention_icon;//关注图标
    private RelativeLayout rl_digg;//点赞
    private TextView tv_digg_icon;//点赞图标
    private TextView tv_digg_num;//点赞数

    /**
     * Member id read once in initData and read again before each follow request, so a login made
     * after this screen opened is used for following. It may be empty when no one is logged in.
     */
    private String userId;

    /**
     * These request handles are kept so that onDestroy can pass each of them to cancelApiRequest.
     */
    private OpenCmsClient consultDetailRequest;
    private OpenCmsClient consultDiggRequest;
    private OpenCmsClient consultFollowRequest;
    /**
     * Last loaded detail. It stays null until the first non-null load result, which is why
     * diggConsult and followConsult return early before then.
     */
    private POAConsultDetailEntity detailData;
    /**
     * Theme color used for the active like icon and the active follow icon.
     */
    private int color;

    /**
     * Local like state that starts false each time the screen opens. Each successful like request
     * flips it, so the shown count alternates between +1 and -1 whatever the server holds. For
     * example, a count of 5 becomes 6 and then 5 again.
     */
    private boolean diggState;
    //咨询等于发起人
    private boolean isOwn;


    @Override
    protected int getLayoutId() {
        return R.layout.poa_consult_detail_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // May be null when the extra is missing; it is passed through unchanged to every request.
        contentId = getIntent().getStringExtra("contentId");
        userId = AccountUtils.getMemberId(this);
        // The progress dialog is created here and cancellable by touch. Each request callback
        // dismisses it only if it is showing.
        dialog = DialogUtils.getInstance(this).createProgressDialog(null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        color = ActivityUtils.getThemeColor(this);
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.title_view);
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(this);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(POAConsultDetailActivity.this));
        adapter = new POAConsultDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        ll_bottom = findView(R.id.ll_bottom);
        rl_attention = findView(R.id.rl_attention);
        rl_attention.setOnClickListener(this);
        tv_attention_icon = findView(R.id.attention_icon);
        rl_digg = findView(R.id.rl_digg);
        rl_digg.setOnClickListener(this);
        tv_digg_icon = findView(R.id.digg_icon);
        tv_digg_num = findView(R.id.digg_num);
    }

    @Override
    protected void afterViewInit() {
        // The like icon starts in its inactive grey form. The bottom bar is visible here because
        // isOwn is still false before any load.
        BgTool.setTextColorAndIcon(activity, tv_digg_icon, R.string.text_icon_comment_support, R.color.color_666666);
        ll_bottom.setVisibility(isOwn ? View.GONE : View.VISIBLE);
        loadConsultDetail();
    }

    @Override
    public void onFailedClick() {
        loadConsultDetail();
    }

    private void loadConsultDetail() {
        // Prevents a second detail request while one is in flight, for example when retry is
        // tapped during loading.
        if (loadingView.isLoading()) return;
        loadingView.startLoading();
        consultDetailRequest = CTMediaCloudRequest.getInstance().requestPOAConsultDetail(contentId, userId, POAConsultDetailEntity.class, new CmsSubscriber<POAConsultDetailEntity>(this) {
            @Override
            public void onSuccess(POAConsultDetailEntity data) {
                // A null payload shows the empty state and leaves detailData and the list as they
                // were.
                if (data == null) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.loadSuccess();

                detailData = data;

                // buildConsultList must run before the bar visibility is set, because it is the
                // only place isOwn is computed.
                buildConsultList();
                ll_bottom.setVisibility(isOwn ? View.GONE : View.VISIBLE);

                // Passes false so the initial follow state is drawn without a toast and without
                // rewriting is_follow.
                updateFollowState(false);

                // The count comes from the server here. Later likes only adjust it locally.
                tv_digg_num.setText(String.format(getString(R.string.digg_num), data.getDigg()));

            }

            @Override
            public void onFailure(String error) {
                loadingView.showFailed();
            }
        });
    }

    /**
     * Builds rows in this order: the question, one row per reply, then, when rated_open is 1, an
     * evaluation row copied from the last reply's rates, reply day, reply id and rate message. For
     * example, two replies with rated_open 1 give four rows: question, reply, reply, evaluation.
     * With no replies only the question row is set, and isOwn keeps its earlier value.
     */
    private void buildConsultList() {
        List<POAConsultDetailItemEntity> dataList = new ArrayList<>();
        POAConsultDetailItemEntity question = new POAConsultDetailItemEntity();
        question.setQuestion(detailData);
        dataList.add(question);
        if (detailData.getReply() != null && detailData.getReply().size() > 0) {
            for (ConsultReply reply : detailData.getReply()) {
                POAConsultDetailItemEntity replyItem = new POAConsultDetailItemEntity();
                replyItem.setReply(reply);
                dataList.add(replyItem);
            }
            // Ownership is decided only when both ids are non-empty. Otherwise isOwn keeps its
            // previous value, which is false on first load.
            if (!TextUtils.isEmpty(userId) && detailData.getMember() != null
                    && !TextUtils.isEmpty(detailData.getMember().getMemberid())) {
                isOwn = userId.equals(detailData.getMember().getMemberid());
            }
            if (detailData.getRated_open() == 1) {
                // Rating values come from the final reply only, whatever the earlier replies
                // carry.
                ConsultReply reply = detailData.getReply().get(detailData.getReply().size() - 1);
                POAConsultDetailItemEntity replyItem = new POAConsultDetailItemEntity();
                // The adapter receives the ownership flag on this row, so it can tell the viewer's
                // own consultation from someone else's.
                replyItem.setMyConsult(isOwn);
                ConsultEvaluationEntity evaluation = new ConsultEvaluationEntity();
                evaluation.setRate1(reply.getRate1());
                evaluation.setRate2(reply.getRate2());
                evaluation.setRate3(reply.getRate3());
                evaluation.setReply_day(reply.getReply_day());
                evaluation.setReplyid(reply.getReplyid());
                evaluation.setText(reply.getRate_message());
                replyItem.setEvaluation(evaluation);
                dataList.add(replyItem);
            }
            adapter.setList(dataList);
        } else {
            adapter.setList(dataList);
        }
    }

    @Override
    public void onClick(View v) {
        // Follow first requires a login. Like is sent without any login check.
        switch (v.getId()) {
            case R.id.rl_attention:
                if (checkLogin())
                    followConsult();
                break;
            case R.id.rl_digg:
                diggConsult();
                break;
        }
    }


    /**
     * 检查是否登录
     */
    private boolean checkLogin() {
        // Treats a missing account or an empty member id as logged out. It then shows a dialog
        // whose positive button opens the login screen with the POA_CONSULT_DETAIL type, and
        // returns false so the caller stops.
        AccountEntity entity = AccountUtils.getAccountEntity(this);
        if (entity == null || StringUtils.isEmpty(entity.getMemberid())) {
            DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    ActivityUtils.startLoginActivity(activity, LoginType.POA_CONSULT_DETAIL);
                }
            }).show();
            return false;
        }
        return true;
    }

    //点赞
    private void diggConsult() {
        // Liking needs loaded detail, because the success path changes detailData's count.
        if (detailData == null) return;
        consultDiggRequest = CTMediaCloudRequest.getInstance().poaConsultDigg(contentId, new CmsSubscriber<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The request is the same each time; only the local flag decides whether this
                // success counts as a like or an unlike.
                if (!diggState) {
                    diggState = true;
                    BgTool.setTextColorAndIcon(activity, tv_digg_icon, R.string.text_icon_comment_supported);
                    tv_digg_icon.setTextColor(color);
                    detailData.setDigg(detailData.getDigg() + 1);
                } else {
                    diggState = false;
                    BgTool.setTextColorAndIcon(activity, tv_digg_icon, R.string.text_icon_comment_support, R.color.color_666666);
                    detailData.setDigg(detailData.getDigg() - 1);
                }
                tv_digg_num.setText(String.format(getString(R.string.digg_num), detailData.getDigg()));
                // Reports the "SYS_LIKE" action after every successful toggle, including an
                // unlike.
                ActivityUtils.getIntegarl(activity, "SYS_LIKE");
            }

            @Override
            public void onFailure(String error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtils.show(activity, error);
            }
        });
    }

    //关注
    private void followConsult() {
        if (detailData == null) return;
        // Reads the member id again so a login completed after checkLogin opened the login screen
        // is used.
        userId = AccountUtils.getMemberId(this);
        consultFollowRequest = CTMediaCloudRequest.getInstance().poaConsultFollow(contentId, userId, new CmsSubscriber(this) {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, error);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Flips is_follow locally between 0 and 1 on success: 0 becomes 1, and any other
                // value becomes 0.
                int isFollow = detailData.getIs_follow() == 0 ? 1 : 0;
                detailData.setIs_follow(isFollow);
                // Passes true so the user sees a followed or cancelled toast.
                updateFollowState(true);
            }
        });
    }

    /**
     * Draws the follow icon from is_follow. A value of 1 gives the filled icon in the theme color;
     * any other value gives the grey outline. With showToast it also shows the matching message
     * and writes back the value is_follow already holds.
     */
    private void updateFollowState(boolean showToast) {
        if (detailData.getIs_follow() == 1) {
            BgTool.setTextColorAndIcon(activity, tv_attention_icon, R.string.text_icon_five_collected);
            tv_attention_icon.setTextColor(color);
            if(showToast) {
                ToastUtils.show(activity, getResources().getString(R.string.attention_success));
                detailData.setIs_follow(1);
            }
        } else {
            BgTool.setTextColorAndIcon(activity, tv_attention_icon, R.string.text_icon_five_uncollected, R.color.color_666666);
            if(showToast) {
                ToastUtils.show(activity, getResources().getString(R.string.attention_cancel));
                detailData.setIs_follow(0);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a RESULT_OK result with request code 111; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0) {
                // Only the owner's view is updated. The last row, which buildConsultList fills
                // with the evaluation item when rated_open is 1, is cast and given the returned
                // evaluation.
                if (isOwn) {
                    POAConsultDetailItemEntity item_question =
                            (POAConsultDetailItemEntity) adapter.getList().get(adapter.getList().size() - 1);
                    // A missing "evaluation" extra leaves the row and the list unchanged.
                    ConsultEvaluationEntity evaluation = (ConsultEvaluationEntity) data.getSerializableExtra("evaluation");
                    if (evaluation != null) {
                        item_question.setEvaluation(evaluation);
                        adapter.notifyItemChanged(adapter.getList().size() - 1);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and hands each stored request to cancelApiRequest.
        cancelApiRequest(consultDetailRequest);
        cancelApiRequest(consultDiggRequest);
        cancelApiRequest(consultFollowRequest);
    }


}
