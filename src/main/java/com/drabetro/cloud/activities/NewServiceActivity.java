/*
 * Hosts a single content fragment chosen from intent extras. It is either a local module picked by
 * the numeric "from" type or a web page shown by LinkContentFragment. initData calls
 * readIntentExtras to fill the fields. initView wires the title bar's back, share and close
 * controls. afterViewInit calls showFragment, which builds the argument bundle and replaces the
 * content container. For a web fragment, both the title back button and the hardware back key step
 * back through web history before finishing. The close text is shown only while that history
 * exists, and the fragment refreshes it through the ViewChangeListener callback.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.modules.album.fragment.AlbumContentFragment;
import modules.app.core.content.DetailContentFragment;
import modules.app.core.content.EntityContentFragment;
import app.core.modules.fragments.LinkContentFragment;
import app.core.modules.fragments.ChannelContentFragment;
import app.core.common.share.ShareHelper;
import modules.app.core.group.bundle.BundleContentFragment;
import app.core.modules.video.fragment.VideoContentFragment;
import app.core.modules.content.fragment.DefaultContentFragment;
import app.core.modules.content.fragment.TemplateContentFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.fragment.ConsultListFragment;
import com.drabetro.cloud.consult.fragment.ConsultDetailFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.wondertek.cj_yun.R;

public class NewServiceActivity extends BaseFragmentActivity implements LinkContentFragment.ViewChangeListener {

    private TitleView titleView;
    private TextView rightText;
    private String linkUrl;
    private String pageName;
    private String pageSource;
    private boolean isLocalModel;
    private TextView closeText;
    /**
     * Parsed from the "from" string extra; it stays 0 when that extra is missing, empty or "0".
     */
    private int fromType;
    /**
     * Assigned only in showFragment. In local mode with a fromType no case lists, it stays null,
     * setArguments throws NullPointerException, and afterViewInit catches it, so no fragment is
     * added.
     */
    private BaseFragment currentFragment;

    private void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Local mode hides the title bar by default; only the detail (212) and video (308) cases
        // show it again.
        if (isLocalModel) {
            titleView.setVisibility(View.GONE);
            MenuChildEntity entity = new MenuChildEntity();
            entity.setName(pageName);
            // 按来源应用类型选择要显示的Fragment
            switch (fromType) {
                // 209 and 213 share the channel fragment, each given a MenuChildEntity that
                // carries only the page name.
                case 209:
                case 213:
                    titleView.setVisibility(View.GONE);
                    bundle.putSerializable("entity", entity);
                    currentFragment = new ChannelContentFragment();
                    break;
                case 210:
                    bundle.putSerializable("entity", entity);
                    currentFragment = new AlbumContentFragment();
                    break;
                case 212:
                    titleView.setVisibility(View.VISIBLE);
                    bundle.putSerializable("entity", entity);
                    currentFragment = new DetailContentFragment();
                    break;
                case 308:
                    titleView.setVisibility(View.VISIBLE);
                    bundle.putSerializable("entity", entity);
                    currentFragment = new VideoContentFragment();
                    break;
                case 400:
                    bundle.putSerializable("entity", entity);
                    currentFragment = new EntityContentFragment();
                    break;
                // These types receive only a "title" string, not the entity; template 5 selects
                // the detail fragment and any other template the list.
                case 10002:
                case 10015:
                    bundle.putString("title", entity.getName());
                    currentFragment = TemplateManager.getTemplates(this) == 5 ?
                            new ConsultDetailFragment() : new ConsultListFragment();
                    break;
                // This case puts nothing in the bundle; template 5 again picks between the two
                // fragment classes.
                case 10018:
                    currentFragment = TemplateManager.getTemplates(this) == 5 ?
                            new TemplateContentFragment() : new DefaultContentFragment();
                    break;
                case 10022:
                    bundle.putSerializable("entity", entity);
                    currentFragment = new BundleContentFragment();
                    break;
            }
        } else {
            if (currentFragment == null) {
                // A web fragment is created only when none exists; the activity registers itself
                // so the fragment can call updateCloseVisibility, and only a new fragment gets the
                // url and pageSource.
                currentFragment = new LinkContentFragment();
                ((LinkContentFragment) currentFragment).setChangeViewByLink(this);
                bundle.putString("url", linkUrl);
                bundle.putString("pageSource", pageSource);
            }
            titleView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        }
        // Arguments are attached before the replace is committed, so the fragment finds them when
        // it is created.
        currentFragment.setArguments(bundle);
        transaction.replace(R.id.newservicecontent, currentFragment);
        transaction.commit();
    }

    /**
     * 获取intent数据
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        isLocalModel = intent.getBooleanExtra("local", false);
        // Empty or "0" counts as absent; otherwise the value must be a decimal integer string such
        // as 212.
        if (!TextUtils.isEmpty(intent.getStringExtra("from")) && !"0".equals(intent.getStringExtra("from"))) {
            fromType = Integer.valueOf(intent.getStringExtra("from"));

        }
        linkUrl = intent.getStringExtra("url");
        pageName = intent.getStringExtra("name");
        pageSource = intent.getStringExtra("pageSource");
    }

    private void shareContent() {
        // Sharing needs both a url and a name; otherwise the tap does nothing.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(pageName)) {
            return;
        }

        // The entity is filled before the branch, but only the ShareHelper path uses it.
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(pageName);
        entity.setShare_url(linkUrl);
        entity.appId = fromType;
        // A web fragment shares its own current link, whatever linkUrl and pageName hold;
        // instanceof also handles a null fragment.
        if (currentFragment != null && currentFragment instanceof LinkContentFragment) {
            ((LinkContentFragment) currentFragment).shareLink();
        } else {
            // Nav type 5 shares through ShareHelper with the built entity; any other type passes
            // fromType, linkUrl and pageName to ShareSDKUtils.
            if (TemplateManager.getNavType(this) == 5) {
                ShareHelper.share(this, entity);
            } else {
                ShareSDKUtils.showShare(NewServiceActivity.this, fromType, null,
                        "", linkUrl,
                        "", pageName);
            }

        }
    }

    @Override
    public void updateCloseVisibility() {
        if (currentFragment instanceof LinkContentFragment) {
            if (((LinkContentFragment) currentFragment).getWebView() != null
                    && ((LinkContentFragment) currentFragment).getWebView().canGoBack()) {
                closeText.setVisibility(View.VISIBLE);
            } else {
                closeText.setVisibility(View.GONE);
            }
        } else {
            closeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newservicefragment;
    }

    @Override
    protected void afterViewInit() {
        // Any exception while building the fragment is printed, and the container stays empty.
        try {
            showFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras(getIntent());
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        // The title shows the "name" extra as read by readIntentExtras.
        titleView.setTitle(pageName);
        View backView = titleView.findViewById(R.id.title_left);
        backView.setOnClickListener(this);
        titleView.initStyle();
        rightText = (TextView) findView(R.id.title_right);
        rightText.setOnClickListener(this);
        closeText = (TextView) titleView.findViewById(R.id.close_text);
        closeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Mirrors the hardware back key: a web fragment with history goes back one page;
                // otherwise the activity finishes.
                if (currentFragment instanceof LinkContentFragment
                        && ((LinkContentFragment) currentFragment).getWebView().canGoBack()) {
                    //app回退
                    ((LinkContentFragment) currentFragment).getWebView().goBack();
                } else {
                    finishActi(this, 1);
                }
                break;
            // Close always finishes, even with web history remaining.
            case R.id.close_text:
                finishActi(this, 1);
                break;
            case R.id.title_right:
                shareContent();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The default handling runs when there is no fragment, it is not a web fragment, or it
            // has no history.
            if (currentFragment == null || !(currentFragment instanceof LinkContentFragment)
                    || !((LinkContentFragment) currentFragment).getWebView().canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            ((LinkContentFragment) currentFragment).getWebView().goBack();
            // Returning true consumes the key, so the activity stays open while the web view steps
            // back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment's own pause and resume hooks run after the activity's, and only once a
        // fragment exists.
        if (currentFragment != null) {
            currentFragment.onFragmentPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment != null) {
            currentFragment.onFragmentResume();
        }
    }

}
