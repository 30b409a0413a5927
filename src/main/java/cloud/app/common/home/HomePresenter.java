package cloud.app.common.home;

import com.drabetro.cloud.entities.MenuEntity;

/**
 * Decides how a home lays out the page of a menu.
 */
public abstract class HomePresenter {

    public static final int MODE_PAGE = 0;
    /** The menu has channels of its own, which bring their own top bar. */
    public static final int MODE_CHANNELS = 1;

    public int getLayoutMode(MenuEntity menu) {
        return menu != null && menu.isHaschild() ? MODE_CHANNELS : MODE_PAGE;
    }
}
