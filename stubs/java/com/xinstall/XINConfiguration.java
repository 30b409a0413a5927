/* Stand-in for the closed Xinstall SDK (not the real one): the configuration the app builds. */
package com.xinstall;

public class XINConfiguration {

    String androidId;
    String serial;
    boolean canClip = true;

    public static XINConfiguration Builder() {
        return new XINConfiguration();
    }

    public XINConfiguration androidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public XINConfiguration serial(String serial) {
        this.serial = serial;
        return this;
    }

    public XINConfiguration canClip(boolean canClip) {
        this.canClip = canClip;
        return this;
    }
}
