/*
 * Adds three visibility flags to BaseDataEntity, all true by default. Top and bottom use
 * isIs/setIs accessors, while isVisible is a public field read and written directly.
 */
package com.drabetro.ctmediacloud.base;

public class BaseViewDataEntity extends BaseDataEntity {

    private boolean isTopVisible = true;
    private boolean isBottomVisible = true;
    public boolean isVisible = true;

    public boolean isIsBottomVisible() {
        return isBottomVisible;
    }

    public boolean isIsTopVisible() {
        return isTopVisible;
    }

    public void setIsBottomVisible(boolean isBottomVisible) {
        this.isBottomVisible = isBottomVisible;
    }

    public void setIsTopVisible(boolean isTopVisible) {
        this.isTopVisible = isTopVisible;
    }

}
