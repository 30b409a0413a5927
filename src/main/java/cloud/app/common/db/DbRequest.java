package cloud.app.common.db;

import android.content.Context;

import java.util.List;

/**
 * Reads and deletes rows of one entity type in the app's local database (DbManager).
 */
public class DbRequest<T> {

    private final DbManager manager;

    public DbRequest(Context context) {
        manager = DbManager.getInstance(context);
    }

    /** The rows that match the selection ("column=? AND ..."), null for all. */
    public List<T> query(Class<T> cls, String selection, String... args) {
        return manager.query(cls, selection, args);
    }

    public int delete(Class<T> cls, String selection, String... args) {
        return manager.delete(cls, selection, args);
    }
}
