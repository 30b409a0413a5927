/*
 * Opens a column screen described by the MenuEntity passed in the intent. initData reads the
 * entity, and initView picks a content fragment from its type and, for "app", its appid. initView
 * then builds that fragment's argument bundle and places the fragment in setting_frame. When the
 * type or appid matches no branch, no fragment is added. For "link" columns, the right title
 * button forwards clicks to the fragment.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.modules.album.fragment.AlbumContentFragment;
import app.core.modules.content.fragment.DefaultContentFragment;
import app.core.modules.content.fragment.TemplateContentFragment;
import app.core.modules.fragments.ChannelContentFragment;
import app.core.modules.fragments.LbsContentFragment;
import app.core.modules.fragments.LinkContentFragment;
import app.core.util.log.LogUtils;
import app.core.modules.video.fragment.VideoContentFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.fragment.ConsultDetailFragment;
import com.drabetro.cloud.consult.fragment.ConsultListFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * 各栏目入口Activity
 */
public class ServerActivity extends BaseFragmentActivity {

    /**
     * initView dereferences this without a check, so the intent must carry "MenuEntity" and
     * initData must run first.
     */
    private MenuEntity menuEntity;
    private BaseFragment contentFragment = null;
    private TextView rightTitleView;
    private String pageSource;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (MenuEntity) getIntent().getSerializableExtra("MenuEntity");
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(menuEntity.getName());
        titleView.initStyle();

        rightTitleView = (TextView) findView(R.id.title_right);

        // The default bundle carries isSettingActi. Branches that create a fresh bundle, namely
        // appid 210, 10002, 10015 and "lbs", drop that flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSettingActi", true);
        if (menuEntity.getType().equals("stream")) {//列表
            contentFragment = new ChannelContentFragment();
        } else if (menuEntity.getType().equals("app")) {
            if (menuEntity.getAppid() == 210) {
                contentFragment = new AlbumContentFragment();
                bundle = new Bundle();
                bundle.putSerializable("menuEntity", menuEntity);
                titleView.setVisibility(View.GONE);
            } else if (menuEntity.getAppid() == 10002) {
                // Template 5 selects the detail fragment and any other template selects the list
                // fragment. Appid 10015 below follows the same rule.
                contentFragment = TemplateManager.getTemplates(this) == 5 ?
                        new ConsultDetailFragment() : new ConsultListFragment();
                bundle = new Bundle();
                bundle.putString("title", menuEntity.getName());
                titleView.setVisibility(View.GONE);
            } else if (menuEntity.getAppid() == 10018) {
                contentFragment = TemplateManager.getTemplates(this) == 5 ?
                        new TemplateContentFragment() : new DefaultContentFragment();
                titleView.setVisibility(View.GONE);
            } else if (menuEntity.getAppid() == 10015) {
                if (TemplateManager.getTemplates(this) == 5) {
                    contentFragment = new ConsultDetailFragment();
                } else {
                    contentFragment = new ConsultListFragment();
                }
                bundle = new Bundle();
                bundle.putString("title", menuEntity.getName());
                titleView.setVisibility(View.GONE);
            } else if (menuEntity.getAppid() == 308) {
                // Appid 308 keeps the default bundle and adds a child entity built from the menu
                // id, with the platform_account string as its title.
                contentFragment = new VideoContentFragment();
                MenuChildEntity childEntity = new MenuChildEntity();
                childEntity.setAppid(308);
                childEntity.setMenuid(menuEntity.getMenuid());
                childEntity.setTitle(getString(R.string.platform_account));
                bundle.putSerializable("entity", childEntity);
            }
        } else if (menuEntity.getType().equals("lbs")) {
            bundle = new Bundle();
            bundle.putSerializable("entity", menuEntity);
            contentFragment = new LbsContentFragment();
        } else if (menuEntity.getType().equals("link")) {
            // Only this branch shows the right title button and registers it, which is why onClick
            // can cast the fragment to LinkContentFragment.
            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setOnClickListener(this);
            bundle.putString("url", menuEntity.getUrl());
            contentFragment = new LinkContentFragment();
            int appid = menuEntity.getAppid();
            String type = menuEntity.getType();
            LogUtils.debug("id  ", appid + "");
            LogUtils.debug("type  ", type + "");
        }

        // contentFragment is null when no branch matched, and then nothing is added.
        if (contentFragment != null) {
            // Every added fragment gets a pageSource made from this activity's pageSource field
            // and the menu title, joined with "/".
            bundle.putString("pageSource", pageSource + "/" + menuEntity.getTitle());
            contentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.setting_frame, contentFragment)
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                if (contentFragment != null)
                    ((LinkContentFragment) contentFragment).onRightClick();
                break;

            default:
                break;
        }
    }
}
