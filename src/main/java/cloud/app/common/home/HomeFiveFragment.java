package cloud.app.common.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.modules.album.fragment.AlbumContentFragment;
import app.core.modules.content.fragment.DefaultContentFragment;
import app.core.modules.content.fragment.TemplateContentFragment;
import app.core.modules.fragments.ChannelContentFragment;
import app.core.modules.fragments.LbsContentFragment;
import app.core.modules.fragments.LinkContentFragment;
import app.core.modules.fragments.SettingContentFragment;
import app.core.modules.video.fragment.VideoContentFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.consult.fragment.ConsultDetailFragment;
import com.drabetro.cloud.consult.fragment.ConsultListFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/**
 * The page area of the homes with a menu bar: it shows the page of the menu it is bound to. A
 * "stream" menu is its news list, a "link" menu its web page, an "lbs" menu its local list, an
 * "app" menu the page of its appid (as ServerActivity picks it), the settings entry the settings
 * page.
 */
public class HomeFiveFragment extends BaseFragment {

    private MenuEntity menu;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_five;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (menu == null && getArguments() != null) {
            menu = (MenuEntity) getArguments().getSerializable("entity");
        }
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void afterViewInit() {
        showPage();
    }

    @Override
    public void bindData(MenuEntity menu) {
        this.menu = menu;
        if (mViewLoaded) {
            showPage();
        }
    }

    private void showPage() {
        if (menu == null || !isAdded()) {
            return;
        }
        Fragment page = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", menu);
        if ("stream".equals(menu.getType())) {
            MenuChildEntity channel = new MenuChildEntity();
            channel.setMenuid(menu.getMenuid());
            channel.setName(menu.getName());
            bundle.putSerializable("entity", channel);
            page = new ChannelContentFragment();
        } else if ("link".equals(menu.getType())) {
            bundle.putString("url", menu.getUrl());
            page = new LinkContentFragment();
        } else if ("lbs".equals(menu.getType())) {
            page = new LbsContentFragment();
        } else if ("app".equals(menu.getType())) {
            // the app's page by its appid, as ServerActivity chooses it
            boolean templateFive = TemplateManager.getTemplates(getActivity()) == 5;
            if (menu.getAppid() == 210) {
                page = new AlbumContentFragment();
            } else if (menu.getAppid() == 10002 || menu.getAppid() == 10015) {
                bundle.putString("title", menu.getName());
                page = templateFive ? new ConsultDetailFragment() : new ConsultListFragment();
            } else if (menu.getAppid() == 10018) {
                page = templateFive ? new TemplateContentFragment() : new DefaultContentFragment();
            } else if (menu.getAppid() == 308) {
                page = new VideoContentFragment();
            }
        } else if (menu.getMenuid() == -2) {
            // the settings entry a home makes when the start data has no menus
            page = new SettingContentFragment();
        }
        if (page != null) {
            page.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.home_five_page, page).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
