package app.cloud.module.helper;

import android.content.Context;

import cloud.app.common.db.DbRequest;

import com.drabetro.cloud.entities.NewReadedItem;

import java.util.List;

/**
 * The news items the user has read, kept in the local database.
 */
public class NewsItemHelper {

    public static List<NewReadedItem> getReadedItems(Context context) {
        return new DbRequest<NewReadedItem>(context).query(NewReadedItem.class, null);
    }
}
