package cloud.app.common.utils;

/**
 * App-wide state flags that screens set and read.
 */
public class AppStatus {

    /**
     * Set to true while the grid home screen is alive (from its initData until its onDestroy),
     * despite the name.
     */
    public static boolean isHomeActivityDestory;
}
