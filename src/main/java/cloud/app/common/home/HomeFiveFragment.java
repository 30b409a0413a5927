package cloud.app.common.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.modules.fragments.ChannelContentFragment;
import app.core.modules.fragments.LinkContentFragment;
import app.core.modules.fragments.SettingContentFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.wondertek.cj_yun.R;

/**
 * The page area of the template-5 home: it shows the page of the menu it is bound to. A "stream"
 * menu is its news list, a "link" menu its web page, the settings entry the settings page; the
 * other menu types' pages are added as they are built.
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
