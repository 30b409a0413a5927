/*
 * Shows the account's real-name verification result, picked from its cert_state: a rejection
 * notice with a re-certify button, a submitted notice, or the verified name with a masked ID
 * number. With the extra isFromUploadHandheldIDCardActivity set, only the submitted notice is
 * shown and the state is not checked. The submitted and re-certify buttons post the account on
 * EventBus, which calls afterVerified on this and every other screen registered the same way,
 * closing them; re-certify also opens EditVerifiedActivity.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ui.utils.TagStyleUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

public class VerifiedEndingActivity extends BaseActivity {

    private TextView titleRightView;
    private LinearLayout notPassLayout;
    private TextView notPassNoticeTv;
    private Button reCertificationButton;
    private LinearLayout submittedLayout;
    private Button submittedButton;
    private RelativeLayout verifiedLayout;
    private ImageView avatarView;
    private TextView realNameTv;
    private TextView identityNumTv;

    private AccountEntity account;
    /**
     * Set from the upload-flow extra in initData; when true it wins over cert_state in
     * afterViewInit.
     */
    private boolean fromUpload;

    @Override
    protected void afterViewInit() {
        if (fromUpload) {
            submittedLayout.setVisibility(View.VISIBLE);
            submittedButton.setOnClickListener(this);
            return;
        }
        // Without a stored account no result layout is made visible.
        if (account == null) {
            return;
        }
        switch (account.getCert_state()) {
            case -1:// 审核不通过
                notPassLayout.setVisibility(View.VISIBLE);
                notPassNoticeTv.setText(String.format(getResources().getString(R.string.not_pass_verified_notice),
                        account.getMember_reject_reason()));
                reCertificationButton.setOnClickListener(this);
                break;
            case 0:// 审核中
            // Unknown states share the pending branch and show the submitted layout.
            default:
                submittedLayout.setVisibility(View.VISIBLE);
                submittedButton.setOnClickListener(this);
                break;
            case 1:// 审核通过
                verifiedLayout.setVisibility(View.VISIBLE);
                submittedButton.setOnClickListener(this);
                imageLoader.displayImage(account.getThumb(), avatarView);
                realNameTv.setText(account.getTruename());
                // Needs an ID number of at least 15 characters; an 18-character number becomes its
                // first character, 13 asterisks and its last three characters.
                String idNum = account.getId_card_number().substring(0, 1);// 身份证号保留第1位和第16位之后的部分，中间用星号代替
                idNum += "*************";
                idNum += account.getId_card_number().substring(15);
                identityNumTv.setText(idNum);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        account = AccountUtils.getAccountEntity(this);
        EventBus.getDefault().register(this, "afterVerified", AccountEntity.class);
        if (getIntent() != null) {
            fromUpload = getIntent().getBooleanExtra("isFromUploadHandheldIDCardActivity", false);
        }
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.Verified);
        titleRightView = (TextView) findView(R.id.title_right);
        titleRightView.setOnClickListener(this);
        titleRightView.setVisibility(View.VISIBLE);
        BgTool.setTextBgIcon(this, titleRightView, R.string.txicon_top_back_48);

        notPassLayout = (LinearLayout) findView(R.id.ll_not_pass);
        notPassNoticeTv = (TextView) findView(R.id.not_pass_verified_notice);
        reCertificationButton = (Button) findView(R.id.re_certification);
        GradientDrawable btnDrawable = (GradientDrawable) reCertificationButton.getBackground();
        TagStyleUtils.setDrawableColor(btnDrawable, ActivityUtils.getThemeColor(this));

        submittedLayout = (LinearLayout) findView(R.id.ll_submitted);
        submittedButton = (Button) findView(R.id.submitted);
        GradientDrawable submittedBtnDrawable = (GradientDrawable) submittedButton.getBackground();
        TagStyleUtils.setDrawableColor(submittedBtnDrawable, ActivityUtils.getThemeColor(this));

        verifiedLayout = (RelativeLayout) findView(R.id.rl_verified);
        avatarView = (ImageView) findView(R.id.avatar);
        realNameTv = (TextView) findView(R.id.real_name);
        identityNumTv = (TextView) findView(R.id.identity_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // The help page needs the account's cert HTML, so without an account the click
                // does nothing.
                if (account == null) {
                    break;
                }
                Intent intent = new Intent(this, LinkActivity.class);
                intent.putExtra("isShareVisi", false);
                intent.putExtra("html", account.getCert_html());
                intent.putExtra("title", getResources().getString(R.string.verified_common_problem));
                startActivity(intent);
                break;
            case R.id.re_certification:
                // Posting the account makes every registered afterVerified handler finish its
                // screen, this one included, before the edit screen is started.
                EventBus.getDefault().post(account);
                startActivity(new Intent(this, EditVerifiedActivity.class));
                break;
            case R.id.submitted:
                // Acknowledges the submitted notice by closing this and the other registered
                // verification screens.
                EventBus.getDefault().post(account);
                break;
            default:
                break;
        }
    }

    /**
     * The posted account is not read; any AccountEntity event closes the screen.
     */
    public void afterVerified(AccountEntity account) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_verified_ending;
    }
}
