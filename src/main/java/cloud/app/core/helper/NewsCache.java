package cloud.app.core.helper;

import app.core.base.helper.NewsDataHolder;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * The list an article screen (DetailNewsItemActivity) was opened from, with the position of its
 * item in it: the opener sets it just before it starts the screen, which takes it to page to the
 * previous and next items. It is kept in the app's one NewsDataHolder, where the other openers
 * (NewsListHolder, the splash's ad) put their lists too. Taking the list clears it, so a screen
 * opened later without a list is not given an old one.
 */
public class NewsCache {

    private static final NewsCache INSTANCE = new NewsCache();

    public static NewsCache getInstance() {
        return INSTANCE;
    }

    /**
     * The list handed to the screen being opened, or null when none was handed (or its position
     * names no item of it). The hand-off is cleared.
     */
    public NewsItemEntity getNewsItems() {
        NewsDataHolder holder = NewsDataHolder.getInstance();
        NewsItemEntity newsItems = holder.getNewsItemEntity();
        holder.setNewsItemEntity(null);
        if (newsItems == null || newsItems.getLists() == null || newsItems.getPosition() < 0
                || newsItems.getPosition() >= newsItems.getLists().size()
                || newsItems.getLists().get(newsItems.getPosition()) == null) {
            return null;
        }
        return newsItems;
    }

    /** Hands the list (its position set to the item being opened) to the screen started next. */
    public void setNewsItems(NewsItemEntity newsItems) {
        NewsDataHolder.getInstance().setNewsItemEntity(newsItems);
    }
}
