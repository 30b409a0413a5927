/*
 * Stand-in for the closed DCloud uni-app host SDK (not the real one): it keeps the modules
 * registered by name, creates them for a page (an activity) and calls their @UniJSMethod methods
 * by name, as a mini program's uni.requireNativePlugin(name).method(options, callback) would.
 */
package io.dcloud.feature.uniapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKEngine {

    private static final Map<String, Class<?>> MODULES = new HashMap<>();
    /** Per page: its module instances by name, so a module keeps its state between calls. */
    private static final Map<Activity, Map<String, UniModule>> INSTANCES = new WeakHashMap<>();

    public static void registerModule(String name, Class<?> moduleClass) {
        MODULES.put(name, moduleClass);
    }

    /**
     * The page's instance of the module registered under the name, created and bound to the
     * activity on first use; null when no module has that name.
     */
    public static synchronized UniModule getModuleInstance(String name, Activity activity) {
        Class<?> moduleClass = MODULES.get(name);
        if (moduleClass == null || !UniModule.class.isAssignableFrom(moduleClass)) {
            return null;
        }
        Map<String, UniModule> modules = INSTANCES.get(activity);
        if (modules == null) {
            modules = new HashMap<>();
            INSTANCES.put(activity, modules);
        }
        UniModule module = modules.get(name);
        if (module == null) {
            try {
                module = (UniModule) moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
            module.mUniSDKInstance = new UniSDKInstance(activity);
            modules.put(name, module);
        }
        return module;
    }

    /**
     * Calls the module's @UniJSMethod method of that name with the arguments (usually a fastjson
     * JSONObject and a UniJSCallback). A uiThread method called off the main thread is posted to
     * it and gives null; otherwise the method's result is returned.
     */
    public static Object callModuleMethod(Activity activity, String name, String method, Object... args) {
        UniModule module = getModuleInstance(name, activity);
        if (module == null) {
            throw new IllegalArgumentException("no module registered as " + name);
        }
        final Method target = findMethod(module.getClass(), method, args.length);
        if (target == null) {
            throw new IllegalArgumentException("module " + name + " has no @UniJSMethod " + method);
        }
        if (target.getAnnotation(UniJSMethod.class).uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> invoke(module, target, args));
            return null;
        }
        return invoke(module, target, args);
    }

    /** The host's part of Activity.onActivityResult: every module of the page gets the result. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Map<String, UniModule> modules;
        synchronized (UniSDKEngine.class) {
            modules = INSTANCES.get(activity);
            modules = modules == null ? new HashMap<>() : new HashMap<>(modules);
        }
        for (UniModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static Method findMethod(Class<?> moduleClass, String name, int argCount) {
        for (Method m : moduleClass.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == argCount
                    && m.isAnnotationPresent(UniJSMethod.class)) {
                return m;
            }
        }
        return null;
    }

    private static Object invoke(UniModule module, Method method, Object[] args) {
        try {
            return method.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
