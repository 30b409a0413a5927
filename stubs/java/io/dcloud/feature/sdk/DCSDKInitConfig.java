/* Stand-in for the closed DCloud uni-app host SDK (not the real one): the host's settings. */
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the host settings as public fields; Builder fills one instance and build() returns that
 * same instance, so later setter calls still change it.
 */
public class DCSDKInitConfig {

    public boolean capsule;
    public String menuDefFontSize;
    public String menuDefFontColor;
    public String menuDefFontWeight;
    public List<MenuActionSheetItem> menuActionSheetItems = new ArrayList<>();
    public boolean enableBackground;
    public boolean njs;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            config.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            config.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            config.menuDefFontWeight = weight;
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            config.menuActionSheetItems = items;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            config.enableBackground = enable;
            return this;
        }

        public Builder setNJS(boolean njs) {
            config.njs = njs;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
