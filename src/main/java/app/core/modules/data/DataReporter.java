package app.core.modules.data;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a tap on a list row to the analytics: the item at the entity's position, with that
 * position and the size of the list it was in.
 */
public class DataReporter {

    private static final DataReporter INSTANCE = new DataReporter();

    public static DataReporter getInstance() {
        return INSTANCE;
    }

    public void report(NewsItemEntity entity) {
        if (entity == null || entity.getLists() == null || entity.getPosition() < 0
                || entity.getPosition() >= entity.getLists().size()) {
            return;
        }
        NewItem item = entity.getLists().get(entity.getPosition());
        Map<String, Object> properties = new HashMap<>();
        properties.put("content_id", item.getContentid());
        properties.put("title", item.getTitle());
        properties.put("position", entity.getPosition());
        properties.put("list_size", entity.getLists().size());
        QtTrackAgent.onEventObject(null, "list_item_click", properties, null);
    }
}
