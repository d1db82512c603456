/* Stand-in for the SboRan channel SDK's init settings. */
package com.sboran.game.sdk;

/**
 * Holds app id, key, debug flag and orientation; the debug flag has no getter.
 */
public class SboRanSdkSetting {

    private String appid;
    private String appkey;
    private boolean debug;
    private int orientation;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDEBUG(boolean debug) {
        this.debug = debug;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
