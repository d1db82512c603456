/*
 * Stand-in for the LYSDK host framework's entry point, which the game embeds and which loads this
 * plug-in. It holds the game activity, the SDK params and the registered activity callback, and
 * logs each call the plug-in makes to the host.
 */
package com.ly.sdk;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.base.IActivityCallback;

public class LYSDK {

    private static final String TAG = "LYSDK.host";

    private static LYSDK instance;

    private Activity context;

    private SDKParams sdkParams;

    private IActivityCallback activityCallback;

    public static synchronized LYSDK getInstance() {
        if (instance == null) {
            instance = new LYSDK();
        }
        return instance;
    }

    /** The host's part: hands over the game activity and the SDK params before the plug-in starts. */
    public void init(Activity context, SDKParams sdkParams) {
        this.context = context;
        this.sdkParams = sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    /** The host's activity passes its events to the callback that the plug-in registered. */
    public IActivityCallback getActivityCallback() {
        return activityCallback;
    }

    public void onResult(int code, String msg) {
        Log.i(TAG, "onResult " + code + ": " + msg);
    }

    public void onLoginResult(String result) {
        Log.i(TAG, "onLoginResult " + result);
    }

    public void onLogout() {
        Log.i(TAG, "onLogout");
    }

    public void onExit(int code) {
        Log.i(TAG, "onExit " + code);
    }
}
