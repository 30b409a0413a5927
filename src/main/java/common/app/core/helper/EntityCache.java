package common.app.core.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an entity from one screen to the next without putting it in the intent: the starting
 * screen caches it, the started screen takes it. One entity is kept per class; caching another of
 * the same class replaces it.
 */
public class EntityCache {

    private static EntityCache instance;

    private final Map<Class<?>, Object> entities = new HashMap<>();

    public static synchronized EntityCache getInstance() {
        if (instance == null) {
            instance = new EntityCache();
        }
        return instance;
    }

    public synchronized void cacheEntity(Object entity) {
        if (entity != null) {
            entities.put(entity.getClass(), entity);
        }
    }

    /**
     * The cached entity of the class, removed from the cache so a later screen does not read it
     * again; null when none is cached.
     */
    public synchronized <T> T takeEntity(Class<T> type) {
        Object entity = entities.remove(type);
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}
