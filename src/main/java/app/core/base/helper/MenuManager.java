package app.core.base.helper;

import android.content.Context;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;

/**
 * The menus of this run: the start data's menu bar and the channel list (indicator).
 */
public class MenuManager {

    private static final MenuManager INSTANCE = new MenuManager();
    private SplashMenuEntity splashMenu;
    private IndicatorEntity indicator;

    public static MenuManager getInstance() {
        return INSTANCE;
    }

    /** Starts from the menus stored by the last run. */
    public void init(Context context) {
        splashMenu = AppData.getInstance().getSplashMenuEntity(context);
        indicator = AppData.getInstance().getSubEntity(context);
    }

    public void setSplashMenu(SplashMenuEntity splashMenu) {
        this.splashMenu = splashMenu;
    }

    public SplashMenuEntity getSplashMenu() {
        return splashMenu;
    }

    public void setIndicator(IndicatorEntity indicator) {
        this.indicator = indicator;
    }

    public IndicatorEntity getIndicator() {
        return indicator;
    }
}
