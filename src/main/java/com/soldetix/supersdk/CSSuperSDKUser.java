/*
 * Host-facing user adapter that starts channel initialization as soon as it is constructed and
 * passes login, exit, logout and role reporting straight to the shared CSSuperSDKSDK instance.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {

    /**
     * isSupportMethod answers from this list; switchLogin and showAccountCenter on the SDK class
     * are not listed.
     */
    private String[] supportedMethods = new String[]{
            "login",
            "exit",
            "login",
            "logout",
            "submitExtraData"
    };

    private Activity context;

    public CSSuperSDKUser(Activity context) {
        this.context = context;
        Log.e("LYSDK", "initSdk");
        // Constructing the adapter triggers the permission check and channel init, so login calls
        // made afterwards may be parked until init finishes.
        CSSuperSDKSDK.getInstance().initSDK(context, LYSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void login() {
        Log.e("LYSDK", "开始login");
        CSSuperSDKSDK.getInstance().login();
    }

    @Override
    public void exit() {
        Log.e("LYSDK", "开始exit");
        CSSuperSDKSDK.getInstance().exit();
    }

    @Override
    public void logout() {
        Log.e("LYSDK", "开始logout");
        CSSuperSDKSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        Log.e("LYSDK", "开始submitExtraData");
        CSSuperSDKSDK.getInstance().submitExtraData(extraData);
    }
}
