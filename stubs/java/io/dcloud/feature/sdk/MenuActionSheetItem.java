/* Stand-in for the closed DCloud uni-app host SDK (not the real one): a menu item of a mini program. */
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {

    public final String title;
    public final String key;

    public MenuActionSheetItem(String title, String key) {
        this.title = title;
        this.key = key;
    }
}
