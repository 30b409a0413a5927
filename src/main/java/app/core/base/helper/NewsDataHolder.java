package app.core.base.helper;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * Hands a list of news items to the detail screen that is started next (too large for an
 * intent).
 */
public class NewsDataHolder {

    private static final NewsDataHolder INSTANCE = new NewsDataHolder();
    private NewsItemEntity newsItemEntity;

    public static NewsDataHolder getInstance() {
        return INSTANCE;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }

    public NewsItemEntity getNewsItemEntity() {
        return newsItemEntity;
    }
}
