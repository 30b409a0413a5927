package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.modules.fragments.LinkContentFragment;
import cloud.app.common.home.HomePresenter;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.invite.InviteHelper;
import com.drabetro.cloud.views.HomeMenuBar;
import com.wondertek.cj_yun.R;

/**
 * Base of the homes with a menu bar: the bar shows the start data's menus, and choosing a menu
 * shows its page (the fragment the home creates) under a header with the menu's name. The
 * header's news button opens the important news screen of the home; its share button, shown on a
 * link page, shares that page.
 */
public abstract class HomeBaseActivity extends BaseActivity implements HomeMenuBar.OnMenuItemBoundListener {

    protected View mHeader;
    protected TextView header_title;
    protected TextView iv_comment;
    protected TextView iv_share;
    protected HomeMenuBar menuBar;
    protected SplashMenuEntity splashMenu;
    protected MenuEntity currentMenu;
    protected MenuEntity selectedMenu;
    protected int selectedIndex;
    protected HomePresenter presenter;
    protected InviteHelper inviteHelper;
    protected boolean isDebug;
    private BaseFragment fragment;

    protected abstract BaseFragment createFragment();

    protected abstract HomePresenter createPresenter();

    protected abstract HomePresenter getPresenter();

    /** The screen the header's news button opens. */
    protected abstract Class getNewsActivityClass();

    @Override
    protected void initData(Bundle savedInstanceState) {
        splashMenu = AppData.getInstance().getSplashMenuEntity(this);
        presenter = createPresenter();
    }

    @Override
    protected void initView() {
        mHeader = findView(R.id.top_header);
        header_title = findView(R.id.header_title);
        iv_comment = findView(R.id.iv_comment);
        iv_share = findView(R.id.iv_share);
        menuBar = findView(R.id.home_menu_bar);
        menuBar.setOnMenuItemBoundListener(this);
        iv_comment.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        setShareIcon();
        refreshMenu();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_comment) {
            startActivity(new Intent(this, getNewsActivityClass()));
        } else if (v.getId() == R.id.iv_share) {
            Fragment page = fragment.getChildFragmentManager().findFragmentById(R.id.home_five_page);
            if (page instanceof LinkContentFragment) {
                ((LinkContentFragment) page).shareLink();
            }
        }
    }

    /** Puts the start data's menus into the bar. */
    protected void refreshMenu() {
        menuBar.setMenus(splashMenu != null ? splashMenu.getMenu() : null);
    }

    /** A menu of the bar was chosen: its page is shown, unless it is already. */
    @Override
    public void onMenuItemBound(LinearLayout parent, int position, MenuEntity menu) {
        selectedIndex = position;
        if (menu != selectedMenu) {
            showMenu(menu);
        }
    }

    /** Shows the page of the menu. */
    protected void showMenu(MenuEntity menu) {
        currentMenu = menu;
        selectedMenu = menu;
        header_title.setText(menu.getName());
        fragment = createFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", menu);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment).commitAllowingStateLoss();
        fragment.bindData(menu);
        iv_share.setVisibility("link".equals(menu.getType()) ? View.VISIBLE : View.GONE);
        applyLayoutForPage(getPresenter().getLayoutMode(menu));
        updateHeaderVisibility();
    }

    /** A page with channels of its own has no share button in the header. */
    protected void applyLayoutForPage(int mode) {
        if (mode == HomePresenter.MODE_CHANNELS) {
            hideRightHeader();
        }
    }

    protected void updateHeaderVisibility() {
        mHeader.setVisibility(View.VISIBLE);
    }

    protected void hideRightHeader() {
        iv_share.setVisibility(View.GONE);
    }

    protected void setShareIcon() {
        iv_share.setText(R.string.share);
    }
}
