/*
 * Runs a two-page question-and-answer screen for one account: a pager holds an
 * unanswered-questions fragment and a "my questions" fragment, and a two-tab header and the pager
 * keep each other in step. The account id from the launching intent goes to both fragments through
 * one Bundle, and the second fragment also gets the login state at creation. Asking needs a login:
 * a logged-in user goes straight to the edit screen for a result, otherwise a login prompt opens.
 * The login result comes back as an EventBus event to onUpdateUI, which either refreshes "my
 * questions" or continues into the ask screen.
 */
package com.drabetro.cloud.politicalofficialaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.cloud.common.poa.fragments.NoReplyFragment;
import app.cloud.common.poa.fragments.HaveReplyFragment;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.view.FiveConsultTabView;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Implements both the pager listener and the tab listener, so a swipe moves the tab highlight and
 * a tab tap moves the pager.
 */
public class POAQaHomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, FiveConsultTabView.OnChangeTabListener {
    private TextView backButton;
    private TextView askButton;
    private FiveConsultTabView tabView;
    private ViewPager viewPager;

    private List<BaseFragment> fragments;
    private HaveReplyFragment myQuestionFragment;
    /**
     * Set to true when the ask screen is opened after a login started from this screen's ask
     * button; onResume reads it.
     */
    private boolean pendingAsk;
    /**
     * Read from the "accountid" extra, 0 when the extra is absent; a value of 0 makes the ask
     * button do nothing.
     */
    private int accountId;

    /**
     * Counts as logged in only when a stored account exists and its member id is non-empty.
     */
    private boolean isLoggedIn() {
        AccountEntity accountEntity = AccountUtils.getAccountEntity(this);
        return accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid());
    }

    private void showLoginDialog() {
        // The positive button opens login tagged POAHOMEPUTQA, and onUpdateUI uses that tag to
        // carry on into the ask screen after a successful login.
        DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
            public void onNegativeClick(Dialog dialog, View view) {
                dialog.dismiss();
            }

            public void onPositiveClick(Dialog dialog, View view) {
                dialog.dismiss();
                ActivityUtils.startLoginActivity(POAQaHomeActivity.this, LoginType.POAHOMEPUTQA);
            }
        }).show();
    }

    /**
     * Request code 0 is the code onActivityResult checks before refreshing "my questions".
     */
    private void startAskActivity() {
        Intent intent = new Intent(this, POAQaEditActivity.class);
        intent.putExtra("accountid", this.accountId);
        intent.putExtra("type", "ASK");
        startActivityForResult(intent, 0);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    protected void afterViewInit() {
        // The adapter reads the fragments list on each call, so the pager shows the list built in
        // initData; with no list it reports 0 pages.
        this.viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                if (POAQaHomeActivity.this.fragments != null) {
                    return POAQaHomeActivity.this.fragments.size();
                }
                return 0;
            }

            public Fragment getItem(int position) {
                if (POAQaHomeActivity.this.fragments != null) {
                    return (Fragment) POAQaHomeActivity.this.fragments.get(position);
                }
                return null;
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        this.accountId = getIntent().getIntExtra("accountid", 0);
        // Routes LoginAccountEntity events to onUpdateUI; onDestroy removes the registration.
        EventBus.getDefault().register(this, "onUpdateUI", LoginAccountEntity.class);
        this.fragments = new ArrayList();
        // The same Bundle object is set on both fragments, and "isLogin" is only added after the
        // first fragment has received it.
        Bundle bundle = new Bundle();
        bundle.putInt("accountid", this.accountId);
        NoReplyFragment noReplyFragment = new NoReplyFragment();
        noReplyFragment.setArguments(bundle);
        this.fragments.add(noReplyFragment);
        this.myQuestionFragment = new HaveReplyFragment();
        // The login state is taken once at creation; a later login reaches this fragment through
        // refreshData.
        bundle.putBoolean("isLogin", isLoggedIn());
        this.myQuestionFragment.setArguments(bundle);
        this.fragments.add(this.myQuestionFragment);
    }

    protected void initView() {
        this.tabView = (FiveConsultTabView) findView(R.id.tab_view);
        this.tabView.setTabTexts(R.string.poa_ask_the_government, R.string.platfom_qa_about_me, 0);
        this.tabView.setOnChangeTabListener(this);
        this.backButton = (TextView) findView(R.id.tv_back);
        BgTool.setTextColorAndIcon(this, this.backButton, R.string.text_icon_back, R.color.color_333333, true);
        this.askButton = (TextView) findView(R.id.tv_ask_question);
        this.askButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.viewPager = (ViewPager) findView(R.id.home_qa_viewpager);
        this.viewPager.addOnPageChangeListener(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 0 triggers a refresh, including a cancelled ask.
        if (requestCode == 0 && this.myQuestionFragment != null) {
            this.myQuestionFragment.refreshData();
        }
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_ask_question) {
            // Without an account id there is nothing to ask, so the click is ignored.
            if (this.accountId == 0) {
                return;
            }
            if (isLoggedIn()) {
                startAskActivity();
            } else {
                showLoginDialog();
            }
        } else if (i == R.id.tv_back) {
            finishActi(this, 1);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Page 0 maps to the left tab; every other page selects the right tab.
        this.tabView.setLeftTabSelected(position == 0);
    }

    protected void onResume() {
        super.onResume();
        // After an ask started from the login flow, keep the "my questions" list fresh
        if (this.pendingAsk && this.myQuestionFragment != null) {
            this.myQuestionFragment.refreshData();
        }
    }

    public void onUpdateUI(LoginAccountEntity entity) {
        // Failed logins are ignored. The login type tells which entry point started the login:
        // PLATFORMHOMEMYQA only refreshes the list, and POAHOMEPUTQA (set by showLoginDialog)
        // opens the ask screen the user asked for.
        if (entity.isSuccess) {
            if (entity.loginType == LoginType.PLATFORMHOMEMYQA) {
                this.myQuestionFragment.refreshData();
            } else if (entity.loginType == LoginType.POAHOMEPUTQA) {
                this.pendingAsk = true;
                startAskActivity();
            }
        }
    }

    @Override
    public void selectTab(boolean isLeft) {
        // The left tab maps to page 0 and the right tab to page 1; when the page actually changes,
        // onPageSelected then sets the tab highlight again.
        int page = 0;
        if (!isLeft) {
            page = 1;
        }
        viewPager.setCurrentItem(page);
    }

    protected int getLayoutId() {
        return R.layout.aty_poa_qa_home;
    }
}
