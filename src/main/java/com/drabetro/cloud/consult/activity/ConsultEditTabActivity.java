/*
 * Runs a three-step pager: choose a department or political official account, fill in the
 * question, then submit. Each step is a fragment, and all three share one arguments bundle
 * carrying the isConsult flag. The fragments report back through onValidityChanged, which enables
 * or greys out the title's right button, and through onUploadComplete, which moves to the submit
 * step. Data moves forward in onPageSelected: the chosen group id goes into the fill step's upload
 * entity, and the selected group and entity go to the submit fragment. The left title button and
 * the Back key step back one page before they close the screen.
 */
package com.drabetro.cloud.consult.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.cloud.module.consult.adapter.ConsultTabAdapter;
import app.cloud.module.consult.listener.OnUploadListener;
import app.cloud.module.consult.listener.OnValidityChangeListener;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity;
import com.drabetro.cloud.consult.fragment.ConsultFillQuestionFragment;
import com.drabetro.cloud.consult.fragment.DepartmentSelectFragment;
import com.drabetro.cloud.consult.fragment.SubmitFragment;
import com.drabetro.cloud.views.SlideViewPager;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class ConsultEditTabActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, OnValidityChangeListener, OnUploadListener {
    private TitleView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView selectDepartmentView;
    private TextView fillQuestionView;
    private TextView submitQuestionView;
    private TextView separatorOne;
    private TextView separatorTwo;
    private SlideViewPager viewPager;
    private List<BaseFragment> fragments;
    private ConsultTabAdapter pagerAdapter;
    private DepartmentSelectFragment departmentFragment;
    private ConsultFillQuestionFragment fillQuestionFragment;
    private SubmitFragment submitFragment;
    private boolean isConsult;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.consult_edit_tab_activity;
    }

    @Override
    protected void initData(Bundle bundle) {
        if (getIntent() != null) {
            isConsult = getIntent().getBooleanExtra("isConsult", false);
        }
        if (isConsult) {
            // Becomes the label of the first tab header in initView.
            title = getResources().getString(R.string.choose) + getResources().getString(R.string.department);
        } else {
            title = getResources().getString(R.string.choose) + getResources().getString(R.string.political_official_account);
        }
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.put_question_label);
        leftButton = (TextView) findViewById(R.id.title_left);
        leftButton.setOnClickListener(this);
        rightButton = (TextView) findView(R.id.title_right);
        // rightButton is fetched first because setNextEnabled writes to it; the button starts
        // disabled until the first step reports a selection.
        titleView.setRightButton(R.string.nextstep, this);
        setNextEnabled(false);
        selectDepartmentView = (TextView) findView(R.id.select_department);
        selectDepartmentView.setText(title);
        selectDepartmentView.setOnClickListener(this);
        fillQuestionView = (TextView) findView(R.id.fill_question);
        fillQuestionView.setOnClickListener(this);
        submitQuestionView = (TextView) findView(R.id.submit_question);
        submitQuestionView.setOnClickListener(this);
        separatorOne = (TextView) findView(R.id.separator_one);
        separatorTwo = (TextView) findView(R.id.separator_two);
        BgTool.setTextColorAndIcon(this, separatorOne, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, separatorTwo, R.string.text_icon_scroll_right);
        viewPager = (SlideViewPager) findView(R.id.view_pager);
        // Pages in this class change only through setCurrentItem calls.
        viewPager.setScanScroll(false);
        pagerAdapter = new ConsultTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Runs after initView, so pagerAdapter exists; the same bundle object becomes the
        // arguments of all three fragments.
        fragments = new ArrayList<>();
        departmentFragment = new DepartmentSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isConsult", isConsult);
        departmentFragment.setListener(this);
        departmentFragment.setArguments(bundle);
        fragments.add(departmentFragment);
        fillQuestionFragment = new ConsultFillQuestionFragment();
        fillQuestionFragment.setListener(this);
        fillQuestionFragment.setArguments(bundle);
        fragments.add(fillQuestionFragment);
        submitFragment = new SubmitFragment();
        submitFragment.setListener(this);
        submitFragment.setArguments(bundle);
        fragments.add(submitFragment);
        pagerAdapter.setFragments(fragments);
        // Styles the tabs directly because setCurrentItem(0) on a pager already at page 0 reports
        // no page change.
        updateTabStyles(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // On pages 1 and 2 the button steps back one page; on page 0 it closes the screen.
                if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
                    int currentIndex = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(--currentIndex);
                } else {
                    finishActi(ConsultEditTabActivity.this, 1);
                }
                break;
            case R.id.title_right:
                // The right button's action depends on the page: 0 advances, 1 uploads the
                // question (onUploadComplete then advances), and 2 submits.
                int currentIndex = viewPager.getCurrentItem();
                if (currentIndex == 0) {
                    viewPager.setCurrentItem(++currentIndex);
                } else if (currentIndex == 1) {
                    fillQuestionFragment.upload(ConsultEditTabActivity.this);
                } else {
                    submitFragment.submit();
                }
                break;
            case R.id.select_department:
                viewPager.setCurrentItem(0);
                break;
            case R.id.fill_question:
                // Tab headers only move forward when the earlier step's flag is set. The submit
                // tab starts the upload rather than jumping to page 2.
                if (departmentFragment.hasSelected) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.submit_question:
                if (fillQuestionFragment.isFilled) {
                    fillQuestionFragment.upload(ConsultEditTabActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Hides the keyboard and restyles the tabs. Then, for each page, it recomputes the right
        // button from that page's own flag, since the previous page's validity no longer applies.
        closeKeyboard();
        updateTabStyles(index);
        if (index == 0) {
            setNextEnabled(departmentFragment.hasSelected);
            rightButton.setText(R.string.nextstep);
        } else if (index == 1) {
            ConsultUploadFileEntity consultUploadFileEntity = fillQuestionFragment.getUploadFileEntity();
            if (consultUploadFileEntity == null) {
                consultUploadFileEntity = new ConsultUploadFileEntity();
            }
            // Copied each time page 1 is shown, so going back and choosing another group updates
            // the entity. An entity is created if the fragment has none yet.
            consultUploadFileEntity.setGroupId(departmentFragment.getGroupId());
            fillQuestionFragment.setUploadFileEntity(consultUploadFileEntity);
            setNextEnabled(fillQuestionFragment.isFilled);
            rightButton.setText(R.string.nextstep);
        } else {
            // The submit fragment receives the current group and entity before onTabResumeFragment
            // runs.
            submitFragment.setSelectedGroup(departmentFragment.getSelectedGroup());
            submitFragment.setUploadFileEntity(fillQuestionFragment.getUploadFileEntity());
            submitFragment.onTabResumeFragment();
            setNextEnabled(submitFragment.canSubmit);
            rightButton.setText(R.string.commit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the left title button: Back is consumed on pages 1 and 2, and on page 0 it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2)) {
            int currentIndex = viewPager.getCurrentItem();
            viewPager.setCurrentItem(--currentIndex);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateTabStyles(int position) {
        if (position == 0) {
            highlightTab(selectDepartmentView);
            resetTab(fillQuestionView);
            resetTab(submitQuestionView);
        } else if (position == 1) {
            resetTab(selectDepartmentView);
            highlightTab(fillQuestionView);
            resetTab(submitQuestionView);
        } else if (position == 2) {
            resetTab(selectDepartmentView);
            resetTab(fillQuestionView);
            highlightTab(submitQuestionView);
        }
    }

    private void highlightTab(TextView view) {
        view.setTextColor(ActivityUtils.getThemeColor(this));
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void resetTab(TextView view) {
        // The grey colour comes from another module's resource class.
        view.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onValidityChanged(boolean isLegal) {
        setNextEnabled(isLegal);
    }

    /**
     * The text colour is changed along with the enabled state, so a disabled button shows grey
     * instead of the theme colour.
     */
    public void setNextEnabled(boolean isEnable) {
        if (isEnable) {
            rightButton.setEnabled(true);
            rightButton.setTextColor(ActivityUtils.getThemeColor(this));
        } else {
            rightButton.setEnabled(false);
            rightButton.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        }
    }

    @Override
    public void onUploadComplete(ConsultUploadFileEntity consultUploadFileEntity) {
        // Moves to the submit step only if the question is still marked filled when the upload
        // finishes.
        if (fillQuestionFragment.isFilled) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fillQuestionFragment != null) {
            // Only request code 100 is handed to the fill fragment; other codes reach only the
            // superclass.
            if (requestCode == 100) {
                fillQuestionFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
