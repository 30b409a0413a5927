/* Stand-in for the closed DCloud uni-app host SDK (not the real one): it keeps the modules registered by name. */
package io.dcloud.feature.uniapp;

import java.util.HashMap;
import java.util.Map;

public class UniSDKEngine {

    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    public static void registerModule(String name, Class<?> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    public static Class<?> getModule(String name) {
        return MODULES.get(name);
    }
}
