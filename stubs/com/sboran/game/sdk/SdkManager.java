/*
 * Stand-in for the SboRan channel SDK, a sign-in and billing service that can't be had here. It
 * logs the activity events it gets and answers each request at once through its listener: init
 * succeeds with an app id and key, login makes a fresh token, pay always answers unpaid, and the
 * game shows its own exit dialog.
 */
package com.sboran.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sboran.game.sdk.data.bean.GameRoleInfo;
import com.sboran.game.sdk.platform.PayData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

/**
 * The static sdk field is what defaultSDK returns, and tests replace it by reflection. login
 * stores a token that logoutSDK clears, and a logout with no token answers 272 instead of 271.
 * Fixed codes: init 101 or 102, login 210, pay 222, role report 231, or 232 for an empty role id,
 * exit 243, age 261. Every request except exitGame throws SDKCallbackListenerNullException for a
 * null listener.
 */
public class SdkManager {

    public static final String SboRanSdkTag = "SboRanSdk";

    private static SdkManager sdk;

    private SDKCallBackListener logoutListener;

    private String token;

    public static synchronized SdkManager defaultSDK() {
        if (sdk == null) {
            sdk = new SdkManager();
        }
        return sdk;
    }

    private static void check(SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException();
        }
    }

    private static void event(String name, Activity activity) {
        Log.i(SboRanSdkTag, name + " " + activity.getClass().getSimpleName());
    }

    public void onCreate(Activity activity) {
        event("onCreate", activity);
    }

    public void onStart(Activity activity) {
        event("onStart", activity);
    }

    public void onResume(Activity activity) {
        event("onResume", activity);
    }

    public void onPause(Activity activity) {
        event("onPause", activity);
    }

    public void onStop(Activity activity) {
        event("onStop", activity);
    }

    public void onRestart(Activity activity) {
        event("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        event("onDestroy", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        event("onNewIntent " + intent, activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        event("onActivityResult " + requestCode + " " + resultCode, activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] results) {
        event("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(results), activity);
    }

    public void initSDK(Activity activity, SboRanSdkSetting setting, SDKCallBackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        if (TextUtils.isEmpty(setting.getAppid()) || TextUtils.isEmpty(setting.getAppkey())) {
            listener.callBack(102, "appid and appkey are required");
            return;
        }
        activity.setRequestedOrientation(setting.getOrientation());
        listener.callBack(101, "init success");
    }

    public void setOnLogoutListener(SDKCallBackListener listener) {
        logoutListener = listener;
    }

    public void login(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        token = UUID.randomUUID().toString();
        try {
            listener.callBack(210, new JSONObject().put("token", token).toString());
        } catch (JSONException e) {
            listener.callBack(211, e.getMessage());
        }
    }

    public void showFloatingButton(Activity activity) {
        Log.i(SboRanSdkTag, "showFloatingButton");
    }

    public void pay(Activity activity, PayData payData, SDKCallBackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        Log.i(SboRanSdkTag, "pay " + payData);
        listener.callBack(222, "unpaid");
    }

    public void reportGameRole(Activity activity, GameRoleInfo role, SDKCallBackListener listener)
            throws SDKCallbackListenerNullException {
        check(listener);
        Log.i(SboRanSdkTag, "reportGameRole " + role);
        if (TextUtils.isEmpty(role.getRoleId())) {
            listener.callBack(232, "role id is empty");
        } else {
            listener.callBack(231, role.getRoleId());
        }
    }

    public void logoutSDK(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        if (token == null) {
            listener.callBack(272, "no user is logged in");
            return;
        }
        token = null;
        listener.callBack(271, "logout success");
    }

    public void exitGame(Activity activity, int type, String msg, SDKCallBackListener listener) {
        listener.callBack(243, "game shows its exit dialog");
    }

    public void checkAge(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        listener.callBack(261, "adult");
    }
}
