/*
 * Shows the user's points for a given bind id: the total, today's earned count and a list of
 * rules. These are loaded through a LoadingView that offers retry on failure. Tapping the sign
 * button or the points block sends a sign request whose raw string response is parsed into a
 * BaseResultEntity. A successful sign toasts the server's message and reloads the points. Both
 * requests are kept in fields so onDestroy can cancel them.
 */
package com.drabetro.cloud.activities;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.MyBuDingEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.wondertek.cj_yun.R;

/**
 * 我的积分
 */
public class MyBuDingActivity extends BaseActivity {
    private String bindId;
    /**
     * Points-unit label used in the title, the tip and the today line; it falls back to a string
     * resource when the "credit" extra is null or empty.
     */
    private String creditLabel;

    private LoadingView loadingView;
    private TextView integralNumText;
    private TextView integralTipText;
    private TextView signButton;
    private ListView integralListView;
    private LinearLayout myBuDingLayout;
    private com.drabetro.cloud.adapters.IntegralRuleAdapter rulesAdapter;
    private TextView todayNumText;
    /**
     * Each field holds the latest request of its kind for cancellation in onDestroy; a new load or
     * sign replaces the previous reference.
     */
    private OpenCmsClient rulesRequest;
    private OpenCmsClient signRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.myintegarl_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindId = getIntent().getStringExtra("bind_id");
        creditLabel = StringUtils.isEmpty(getIntent().getStringExtra("credit")) ? getString(R.string.buding_integarl) : getIntent().getStringExtra("credit");
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getString(R.string.mine)+creditLabel);
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retry restarts the loading animation and runs the rules request again.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadingView.startLoading();
                loadIntegralRules();
            }
        });

        integralNumText = (TextView) findView(R.id.myintegarl_tv_num);
        integralTipText = (TextView) findView(R.id.myintegarl_tv);
        signButton = (TextView) findView(R.id.tv);
        integralListView = (ListView) findView(R.id.myintegarl_lv);
        myBuDingLayout = (LinearLayout) findView(R.id.ll_my_buding);
        myBuDingLayout.setOnClickListener(this);
        signButton.setOnClickListener(this);
        todayNumText = (TextView) findView(R.id.today_num);

    }

    @Override
    protected void afterViewInit() {
        integralTipText.setText(creditLabel);
        rulesAdapter = new com.drabetro.cloud.adapters.IntegralRuleAdapter();
        integralListView.setAdapter(rulesAdapter);
        // The cast needs the layout's background to be a GradientDrawable; it is recoloured with
        // the theme colour.
        GradientDrawable iconDrawable = (GradientDrawable) myBuDingLayout.getBackground();
        iconDrawable.setColor(ActivityUtils.getThemeColor(this));
        loadIntegralRules();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both views send the same sign request.
            case R.id.tv:
            case R.id.ll_my_buding:
                requestSign(null);
                break;
        }
    }

    /**
     * 加载相关的积分
     */
    private void loadIntegralRules() {
        // Null data shows the empty state. Otherwise it sets the total, the today line
        // (today_receive text + label + count) and the rules list, then marks loading done. A
        // failure goes through showErrorToast.
        rulesRequest = CTMediaCloudRequest.getInstance().requestIntegarlRules(bindId, MyBuDingEntity.class, new CmsSubscriber<MyBuDingEntity>(this) {
            @Override
            public void onSuccess(MyBuDingEntity data) {
                if (data != null) {
                    integralNumText.setText("" + data.getIntegral());
                    todayNumText.setText(getString(R.string.today_receive) + creditLabel + data.getCount());
                    rulesAdapter.setList(activity, data.getRule());
                    loadingView.loadSuccess();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                showErrorToast(R.string.dataisfail);
            }
        });
    }

    /**
     * 设置错误Toast
     */
    private void showErrorToast(int messageResId) {
        // Toasts the message and switches the loading view to its failed state, whose click
        // listener retries.
        ToastUtils.show(activity, activity.getString(messageResId));
        loadingView.showFailed();
    }

    /**
     * sign
     */
    private void requestSign(final View imageView) {
        // The response is requested as a plain String and parsed inside onSuccess.
        signRequest = CTMediaCloudRequest.getInstance().requestIntegarlMallSign(bindId, String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onSuccess(String data) {
                // An empty response does nothing, not even a toast.
                if (!StringUtils.isEmpty(data)) {
                    BaseResultEntity entity = null;
                    try {
                        entity = FastJsonTools.createJsonBean(data, BaseResultEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success needs state true and a non-null sign message in data. That message
                    // is toasted and the points are reloaded, so the total and today count show
                    // the sign. Otherwise the error field, turned into a string, is toasted
                    // through onFailure.
                    if (entity.isState() && entity.getData() != null && entity.getData().getSign() != null) {
                        ToastUtils.show(activity, entity.getData().getSign());
                        loadIntegralRules();

                    } else {
                        onFailure(entity.getError() + "");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever sign and rules requests were last started, after the base class
        // teardown.
        cancelApiRequest(signRequest);
        cancelApiRequest(rulesRequest);
    }
}
