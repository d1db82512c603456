/*
 * Bridges the LYSDK host framework to the SboRan channel SDK. It reads app id, key and orientation
 * from the host's SDK parameters, forwards host activity lifecycle events to SdkManager, and
 * starts the channel init once runtime permissions are in place. Login, payment, role reporting,
 * logout, exit and the age check each build a channel request and turn the channel's numeric
 * callback codes into LYSDK result calls. One shared instance holds the init, in-flight,
 * pending-login and logged-in flags. A login that arrives before init finishes is parked and
 * resumed by the init callback, and pay does nothing until both init and login have succeeded.
 */
package com.soldetix.supersdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.log.Log;
import com.sboran.game.common.code.impl.JsonObjectCoder;
import com.sboran.game.sdk.SDKCallBackListener;
import com.sboran.game.sdk.SDKCallbackListenerNullException;
import com.sboran.game.sdk.SboRanSdkSetting;
import com.sboran.game.sdk.SdkManager;
import com.sboran.game.sdk.data.bean.GameRoleInfo;
import com.sboran.game.sdk.platform.PayData;

import org.json.JSONException;
import org.json.JSONObject;

public class CSSuperSDKSDK {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same flags and
     * credentials.
     */
    private static CSSuperSDKSDK instance = null;

    private String mYLAppId;

    private String mYLAppKey;

    private String mYLOrientation;

    private static final int REQ_INIT_PERMISSION = 1001;

    /**
     * Used only to decode the login success message, and created in initSDK(Activity, SDKParams),
     * so that method must run before any login callback arrives.
     */
    private JsonObjectCoder mJsonObjectCoder;

    public synchronized static CSSuperSDKSDK getInstance() {
        if (instance == null) {
            instance = new CSSuperSDKSDK();
        }
        return instance;
    }

    /**
     * Set true only by the channel init callback on code 101 and back to false on any other code.
     * It gates both login and pay.
     */
    private boolean init_suc = false;

    /**
     * Set on login code 210 and cleared at the start of logout. While false, pay returns without
     * calling the channel.
     */
    private boolean login_suc;

    /**
     * Guards against registering a second activity callback when the public initSDK is called
     * again.
     */
    private boolean callbackRegistered = false;

    /**
     * True while a login request waits for channel init. The init callback reads it to decide
     * between continuing into login and reporting a plain init result.
     */
    private boolean isLoginLoading = false;

    /**
     * Stops overlapping channel init calls. It is cleared in both init callback branches and when
     * the listener exception is caught, so a later call can retry.
     */
    private boolean initInFlight = false;

    /**
     * The order matters: parameters must be read before init uses them, and the activity callback
     * must exist before permissions are requested, because the REQ_INIT_PERMISSION result comes
     * back through that callback to start init.
     */
    public void initSDK(final Activity activity, SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        mJsonObjectCoder = new JsonObjectCoder();
        registerActivityCallback(activity);
        requestPermissionAndInitSdk(activity);
    }

    private void parseSDKParams(SDKParams params) {
        SDKParams sdkParams = LYSDK.getInstance().getSDKParams();
        mYLAppId = sdkParams.getString("YL_APPID");
        mYLAppKey = sdkParams.getString("YL_APPKEY");
        // initSDK treats only the string "1" as portrait; any other value, including a missing
        // one, gives landscape.
        mYLOrientation = sdkParams.getString("YL_ORIENTATION");
        Log.i("LYSDK", "appId: " + mYLAppId + " ,orientation: " + mYLOrientation);
    }

    private void registerActivityCallback(final Activity activity) {
        if (callbackRegistered) {
            return;
        }
        callbackRegistered = true;
        // The anonymous callback captures the activity from the first public initSDK call. Because
        // registration happens once, every later lifecycle event is forwarded against that same
        // activity.
        LYSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                SdkManager.defaultSDK().onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public void onCreate() {
                SdkManager.defaultSDK().onCreate(activity);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onStart() {
                SdkManager.defaultSDK().onStart(activity);
            }

            @Override
            public void onPause() {
                SdkManager.defaultSDK().onPause(activity);
            }

            @Override
            public void onResume() {
                SdkManager.defaultSDK().onResume(activity);
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                SdkManager.defaultSDK().onNewIntent(activity, newIntent);
            }

            @Override
            public void onStop() {
                SdkManager.defaultSDK().onStop(activity);
            }

            @Override
            public void onDestroy() {
                SdkManager.defaultSDK().onDestroy(activity);
            }

            @Override
            public void onRestart() {
                SdkManager.defaultSDK().onRestart(activity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] results) {
                // The channel sees the permission result first. For this class's own request code,
                // init is then attempted without looking at the grant results; initSDK(Activity)
                // ignores the call if init already succeeded or is running.
                SdkManager.defaultSDK().onRequestPermissionsResult(activity, requestCode, permissions, results);
                switch (requestCode) {
                    case REQ_INIT_PERMISSION:
                        initSDK(activity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initSDK(final Activity activity) {
        Log.i("LYSDK", "channel init start init_suc: " + init_suc);
        // Keeps repeated triggers (permission result, direct call, pending login) from starting a
        // second channel init or re-running a finished one.
        if (init_suc || initInFlight) {
            return;
        }
        initInFlight = true;
        try {
            SboRanSdkSetting sboRanSdkSetting = new SboRanSdkSetting();
            sboRanSdkSetting.setAppid(mYLAppId);//后台分配的appid
            sboRanSdkSetting.setAppkey(mYLAppKey);//后台分配的appkey
            sboRanSdkSetting.setDEBUG(false);//如果要看sdk日志，传true
            // Example: "1" gives SCREEN_ORIENTATION_PORTRAIT, while "0", "2" or null give
            // SCREEN_ORIENTATION_LANDSCAPE.
            if ("1".equals(mYLOrientation)) {
                sboRanSdkSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // 横向
                sboRanSdkSetting.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            SdkManager.defaultSDK().initSDK(activity, sboRanSdkSetting, new SDKCallBackListener() {
                @Override
                public void callBack(int errCode, String msg) {
                    // Code 101 is the only success code. If a login was parked, login() runs now
                    // and clears isLoginLoading itself; otherwise the host receives result 1.
                    if (errCode == 101) {
                        android.util.Log.e("LYSDK", "  渠道初始化成功  ");
                        initInFlight = false;
                        init_suc = true;

                        if (isLoginLoading) {
                            login();
                        } else {
                            LYSDK.getInstance().onResult(1, "init success");
                        }
                    } else {
                        android.util.Log.e("LYSDK", "channel sdk int failed,code: " + errCode + ",msg: " + msg);
                        initInFlight = false;
                        init_suc = false;
                        // When init fails while a login is waiting, the host gets login-failure
                        // result 5 instead of init failure 2. The pending flag is cleared, and
                        // because init_suc stays false, the next login() starts init again.
                        if (isLoginLoading) {
                            isLoginLoading = false;
                            LYSDK.getInstance().onResult(5, "init fail: " + msg);
                        } else {
                            LYSDK.getInstance().onResult(2, "init fail: " + msg);
                        }
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            // No result reaches the host on this path; only the in-flight flag is reset.
            initInFlight = false;
            e.printStackTrace();
        }
        // Registered after the init request on every pass that gets past the guard. Codes 215 and
        // 216 both notify the host through onLogout and result 8, and other codes are ignored.
        SdkManager.defaultSDK().setOnLogoutListener(new SDKCallBackListener() {

            @Override
            public void callBack(int errCode, String msg) {
                if (errCode == 215) { //正常登出
                    android.util.Log.e("LYSDK", "  渠道登出成功  ");
                    LYSDK.getInstance().onLogout();
                    LYSDK.getInstance().onResult(8, "logout success");
                } else if (errCode == 216) { //切换账号登出
                    android.util.Log.e("LYSDK", "  渠道切换正好登出成功  ");
                    LYSDK.getInstance().onLogout();
                    LYSDK.getInstance().onResult(8, "switch logout success");
                }
            }
        });
    }

    private void requestPermissionAndInitSdk(final Activity activity) {
        Log.d("LYSDK", "requestPermissionAndInitSdk start..");
        // Runtime permission checks exist only from API 23; older devices go straight to init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean writeStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            boolean readPhoneStatePerm = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

            // Both permissions must already be granted to init at once. Otherwise both are
            // requested together, and init resumes from onRequestPermissionResult.
            if (writeStoragePermission && readPhoneStatePerm) {
                initSDK(activity);
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQ_INIT_PERMISSION);
            }
        } else {
            initSDK(activity);
        }
    }

    public void login() {
        Log.d("LYSDK", "channel login start init_suc: " + init_suc);
        // Before init succeeds, the call is only recorded. Init is started here only if none is
        // running, and the init callback later calls login() again.
        if (!init_suc) {
            isLoginLoading = true;
            if (!initInFlight) {
                // Uses the host's current context rather than the activity given to
                // initSDK(Activity, SDKParams).
                initSDK(LYSDK.getInstance().getContext());
            }
            return;
        }
        // Cleared before the channel request so that a later init callback does not call login a
        // second time.
        isLoginLoading = false;
        try {
            SdkManager.defaultSDK().login(LYSDK.getInstance().getContext(), new SDKCallBackListener() {
                @Override
                public void callBack(int errCode, String msg) {
                    switch (errCode) {
                        case 210:// 登录成功
                            android.util.Log.i(SdkManager.SboRanSdkTag, "登录成功");
                            // The channel message is decoded as JSON and only its "token" field is
                            // kept. It is re-wrapped for the host, for example as {"token":"abc"}.
                            String userToken = mJsonObjectCoder.decode(msg, null).get("token").toString();
                            login_suc = true;
                            JSONObject json = new JSONObject();
                            try {
                                android.util.Log.e("LYSDK", "  登录成功  ");
                                json.put("token", userToken);
                            } catch (JSONException e) {
                                LYSDK.getInstance().onResult(5, "login failed");
                            }
                            LYSDK.getInstance().onLoginResult(json.toString());
                            // The floating button appears only after a successful login.
                            SdkManager.defaultSDK().showFloatingButton(LYSDK.getInstance().getContext());
                            break;
                        case 212:// 登录取消
                            LYSDK.getInstance().onResult(5, "login cancel");
                            break;
                        default:
                            Log.e("LYSDK", "渠道登录失败,code: " + errCode + ", msg: " + msg);
                            LYSDK.getInstance().onResult(5, "login failed :" + msg);
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    public void pay(PayParams data) {
        // Calls made before init or login return with no result sent to the host.
        if (!init_suc) {
            return;
        }
        if (!login_suc) {
            return;
        }
        android.util.Log.i("LYSDK", "PayParams data getOrderID:" + data.getOrderID());
        android.util.Log.i("LYSDK", "PayParams data getRoleId:" + data.getRoleId());
        android.util.Log.i("LYSDK", "PayParams data getRoleName:" + data.getRoleName());
        android.util.Log.i("LYSDK", "PayParams data getServerId:" + data.getServerId());
        android.util.Log.i("LYSDK", "PayParams data getServerName:" + data.getServerName());
        android.util.Log.i("LYSDK", "PayParams data getPrice:" + data.getPrice());
        android.util.Log.i("LYSDK", "PayParams data getProductName:" + data.getProductName());
        android.util.Log.i("LYSDK", "PayParams data getProductDesc:" + data.getProductDesc());
        PayData payData = new PayData();
        // The price is divided by 100 before being sent. For example, 600 becomes 6.0 and 99
        // becomes 0.99.
        payData.setMoney(data.getPrice() / 100.0F);
        // Null or empty strings are sent as "" for every optional text field.
        payData.setProductName(TextUtils.isEmpty(data.getProductName()) ? "" : data.getProductName());
        payData.setProductDec(TextUtils.isEmpty(data.getProductDesc()) ? "" : data.getProductDesc());
        payData.setProductId(TextUtils.isEmpty(data.getProductId()) ? "" : data.getProductId());
        // A buy count of 0 is sent as 1; any other value is passed through unchanged.
        if (data.getBuyNum() == 0) {
            payData.setProductCount(1);
        } else {
            payData.setProductCount(data.getBuyNum());
        }
        payData.setCurrencyName("金币");
        payData.setExchangeRate(0);
        // The game's order id travels to the channel in the ext-info field.
        payData.setExtInfo(data.getOrderID());
        payData.setServerId(TextUtils.isEmpty(data.getServerId()) ? "" : data.getServerId());
        payData.setServerName(TextUtils.isEmpty(data.getServerName()) ? "" : data.getServerName());
        payData.setRoleId(TextUtils.isEmpty(data.getRoleId()) ? "" : data.getRoleId());
        payData.setRoleName(TextUtils.isEmpty(data.getRoleName()) ? "" : data.getRoleName());
        int roleLevel = data.getRoleLevel();
        // Level 0 is sent as an empty string; any other level is sent as its decimal text, for
        // example 35 becomes "35".
        if (roleLevel == 0) {
            payData.setRoleLevel("");
        } else {
            payData.setRoleLevel(String.valueOf(roleLevel));
        }
        payData.setBalance(data.getCoinNum());
        payData.setRoleVip(TextUtils.isEmpty(data.getVip()) ? "" : data.getVip());
        payData.setPartyName("无帮派");
        try {
            SdkManager.defaultSDK().pay(LYSDK.getInstance().getContext(), payData, new SDKCallBackListener() {

                @Override
                public void callBack(int errCode, String msg) {
                    // Codes 223, 222 and 221 map to host results 10, 11 and 33. Any other code
                    // reports nothing to the host.
                    switch (errCode) {
                        //1、支付成功
                        case 223:
                            android.util.Log.e("LYSDK", "支付成功  ");
                            LYSDK.getInstance().onResult(10, "sdk pay success");
                            break;
                        //2、支付失败
                        case 222:
                            android.util.Log.e("LYSDK", "支付失败,msg: " + msg);
                            LYSDK.getInstance().onResult(11, "sdk pay fail : " + msg);
                            break;
                        //3、支付取消
                        case 221:
                            android.util.Log.e("LYSDK", "支付取消,");
                            LYSDK.getInstance().onResult(33, "sdk pay cancel");
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Server id and name are copied as they are, while the other optional strings are normalized
     * to "". Reincarnation and party name always get fixed values.
     */
    private GameRoleInfo gameRoleData(UserExtraData data) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerId(data.getStrServerID());
        gameRoleInfo.setServerName(data.getServerName());
        gameRoleInfo.setRoleId(TextUtils.isEmpty(data.getRoleID()) ? "" : data.getRoleID());
        gameRoleInfo.setRoleName(TextUtils.isEmpty(data.getRoleName()) ? "" : data.getRoleName());
        gameRoleInfo.setRoleLevel(TextUtils.isEmpty(data.getRoleLevel()) ? "" : data.getRoleLevel());
        gameRoleInfo.setRoleCTime(data.getRoleCreateTime());
        gameRoleInfo.setBalance(data.getMoneyNum());
        gameRoleInfo.setRoleVip(TextUtils.isEmpty(data.getVip()) ? "" : data.getVip());
        gameRoleInfo.setReincarnation("0");
        gameRoleInfo.setFightingCapacity(TextUtils.isEmpty(data.getPower()) ? "" : data.getPower());
        gameRoleInfo.setPartyName("无帮派");
        // dataType 映射为渠道的上报类型
        if (3 == data.getDataType()) {
            gameRoleInfo.setUploadType(2);
        }
        if (2 == data.getDataType()) {
            gameRoleInfo.setUploadType(3);
        }
        if (4 == data.getDataType()) {
            gameRoleInfo.setUploadType(4);
        }
        Log.i("LYSDK", "gameRoleInfo: " + gameRoleInfo.toString());
        return gameRoleInfo;
    }

    public void submitExtraData(UserExtraData data) {
        int type = data.getDataType();
        // Only data types 2, 3 and 4 reach the channel; everything else is logged and dropped.
        if (type != 3 && type != 2 && type != 4) {
            Log.i("LYSDK", "不是特定上报事件，忽略角色上报 dataType=" + type);
            return;
        }
        try {
            GameRoleInfo gameRoleInfo = gameRoleData(data);
            SdkManager.defaultSDK().reportGameRole(LYSDK.getInstance().getContext(), gameRoleInfo, new SDKCallBackListener() {
                @Override
                public void callBack(int errCode, String msg) {
                    // The upload outcome is only logged, and the host is not told either way.
                    switch (errCode) {
                        case 231://角色信息上传成功
                            Log.i("LYSDK", "角色上传成功: " + msg);
                            break;
                        case 232://角色信息上传失败
                            Log.i("LYSDK", "角色上传失败: " + msg);
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        // Code 241 reports exit to the host immediately and leaves ending the process to the host.
        // Code 243 shows the game's own confirm dialog. Other codes do nothing.
        SdkManager.defaultSDK().exitGame(LYSDK.getInstance().getContext(), 0, null, new SDKCallBackListener() {

            @Override
            public void callBack(int errCode, String msg) {
                switch (errCode) {
                    case 241://sdk退出成功，直接退出游戏
                        LYSDK.getInstance().onExit(36);
                        LYSDK.getInstance().onResult(36, "onExit");
                        break;
                    case 243://由游戏弹出退出提示框
                        new AlertDialog.Builder(LYSDK.getInstance().getContext())
                                .setMessage("是否退出游戏？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The host is notified before the process ends. Cancelling
                                        // the dialog only dismisses it and reports nothing.
                                        LYSDK.getInstance().onExit(36);
                                        LYSDK.getInstance().onResult(36, "onExit");
                                        android.util.Log.i("LYSDK", "sdk do game exit");
                                        System.exit(0);
                                    }
                                }).create().show();
                        break;
                }
            }
        });
    }

    public void switchLogin() {

    }

    public void logout() {
        try {
            // Cleared before the channel responds, so pay stays blocked even when logout fails.
            // Code 272 is only logged.
            login_suc = false;
            Log.i("LYSDK", "调用渠道logout");
            SdkManager.defaultSDK().logoutSDK(LYSDK.getInstance().getContext(), new SDKCallBackListener() {
                @Override
                public void callBack(int errCode, String msg) {
                    // Code 271 from this request reports logout the same way the listener set in
                    // initSDK does for 215 and 216.
                    if (errCode == 271) { //正常登出
                        android.util.Log.e("LYSDK", "  渠道登出成功  ");
                        LYSDK.getInstance().onLogout();
                        LYSDK.getInstance().onResult(8, "logout success");
                    } else if (errCode == 272) {
                        android.util.Log.e("LYSDK", "渠道登出失败：" + msg);
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    public void showAccountCenter() {

    }

    public void doCheckAge() {
        try {
            SdkManager.defaultSDK().checkAge(LYSDK.getInstance().getContext(), new SDKCallBackListener() {
                @Override
                public void callBack(int errCode, String msg) {
                    // Only code 261 is handled, and only by logging; the host receives no result
                    // from the age check.
                    switch (errCode) {
                        case 261://检查年龄段成功
                            android.util.Log.i(SdkManager.SboRanSdkTag, "检查年龄段成功：msg=" + msg);
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }
}
