/*
 * Stores entity objects in one SQLite file, "cloud_app.db", mapping each @Id field of a @Table
 * class to a column by reflection. save, query and delete all go through table(), which creates
 * the entity's table on its first use in this instance. columns() fixes which fields take part,
 * and sqlType() and the save and query branches decide how each value is written and read back.
 * Every public method is synchronized on the single instance, so calls from different threads run
 * one at a time.
 */
package cloud.app.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's local database. Each entity class names its table (@Table) and its columns (@Id);
 * a table is made the first time its class is used.
 */
public class DbManager extends SQLiteOpenHelper {

    /**
     * Replaced by getInstance when it is asked with a different application context.
     */
    private static DbManager instance;
    private final Context context;
    /**
     * Table names already created by this instance; a table that already exists keeps its columns,
     * because CREATE TABLE IF NOT EXISTS leaves it as it is.
     */
    private final Set<String> tables = new HashSet<>();

    private DbManager(Context context) {
        // Version 1; onCreate and onUpgrade do nothing because tables are made lazily by table().
        super(context, "cloud_app.db", null, 1);
        this.context = context;
    }

    public static synchronized DbManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DbManager(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the entity; a row with the same @Unique value is replaced. */
    public synchronized <T> long save(DbRequest<T> request, T entity) {
        SQLiteDatabase db = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Column column = field.getAnnotation(Column.class);
                // The auto-numbered key is left out, so SQLite assigns its value.
                if (column != null && !column.insertable()) {
                    continue;
                }
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0 and read back at query time as "not 0".
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // CONFLICT_REPLACE deletes the row holding the same UNIQUE value and inserts a new one, so
        // the replaced row gets a new key. The result is the new row id, or -1 on error.
        return db.insertWithOnConflict(tableName(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The rows of the entity's table that match the selection (null: all), oldest first. */
    public synchronized <T> List<T> query(Class<T> cls, String selection, String... args) {
        SQLiteDatabase db = table(cls);
        List<T> result = new ArrayList<>();
        // Passing null for the columns reads all of them, and try-with-resources closes the cursor
        // even when reflection fails.
        try (Cursor cursor = db.query(tableName(cls), null, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each entity class needs a no-argument constructor; a missing one is rethrown as
                // IllegalStateException.
                T entity = cls.getDeclaredConstructor().newInstance();
                for (Field field : columns(cls)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or a NULL value leaves the field at its constructor
                    // default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** Deletes the rows of the entity's table that match the selection; the count deleted. */
    public synchronized int delete(Class<?> cls, String selection, String... args) {
        // A null selection deletes every row of the table.
        return table(cls).delete(tableName(cls), selection, args);
    }

    private SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = getWritableDatabase();
        String name = tableName(cls);
        // Set.add is true only the first time a name is seen, so the CREATE statement runs once
        // per table per instance.
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            boolean first = true;
            for (Field field : columns(cls)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // For example, an int key with insertable false and a String url with @Unique give
                // "(key INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE)".
                sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
                Column column = field.getAnnotation(Column.class);
                if (column != null && !column.insertable()) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                } else if (field.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(cls.getName() + " has no @Table");
        }
        return table.value();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            // Only fields declared on the class itself count, not inherited ones; setAccessible
            // lets private fields be read and set.
            if (field.isAnnotationPresent(Id.class) && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            // Integer, long and boolean fields are stored as INTEGER; every other type is stored
            // as TEXT.
            return "INTEGER";
        }
        return "TEXT";
    }
}
