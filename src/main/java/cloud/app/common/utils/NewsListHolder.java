package cloud.app.common.utils;

import com.drabetro.cloud.entities.NewsItemEntity;

import app.core.base.helper.NewsDataHolder;

/**
 * Hands the news list a screen opens to the detail screen started next. It keeps the list in the
 * app's one NewsDataHolder, which the detail screen reads.
 */
public class NewsListHolder {

    private static final NewsListHolder INSTANCE = new NewsListHolder();

    public static NewsListHolder getInstance() {
        return INSTANCE;
    }

    public void setEntity(NewsItemEntity entity) {
        NewsDataHolder.getInstance().setNewsItemEntity(entity);
    }
}
