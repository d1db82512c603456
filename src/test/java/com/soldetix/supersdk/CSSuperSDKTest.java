/*
 * Drives the user and pay plug-ins under Robolectric against a Mockito spy of the stub channel,
 * and checks each result by reading what the stub host logged. setUp clears the plug-in and host
 * singletons and installs a fresh spy as the channel singleton, so no state carries between tests.
 * start plays the host: it sets the app id and orientation params, optionally grants both
 * permissions, then constructs the user plug-in, which starts init. Tests swap a channel answer
 * through doAnswer and reply to feed a chosen result code, then compare the host's log lines in
 * order.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IActivityCallback;
import com.sboran.game.sdk.SDKCallBackListener;
import com.sboran.game.sdk.SdkManager;
import com.sboran.game.sdk.data.bean.GameRoleInfo;
import com.sboran.game.sdk.platform.PayData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CSSuperSDKTest {

    /**
     * These are the two permissions the plug-in checks. Granting both before construction lets
     * init finish at once; otherwise it requests them with code 1001 and waits.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Activity activity;

    private SdkManager channel;

    @Before
    public void setUp() throws Exception {
        // The singletons live on across tests in one sandbox.
        setStatic(CSSuperSDKSDK.class, "instance", null);
        setStatic(LYSDK.class, "instance", null);
        // A spy runs the stub's real methods unless a test overrides them with doAnswer, and it
        // still records every call for verify.
        channel = spy(new SdkManager());
        // Setting the static field makes SdkManager.defaultSDK() return this spy instead of
        // creating its own instance.
        setStatic(SdkManager.class, "sdk", channel);
        // setup() moves the activity through create, start and resume, so it is resumed when the
        // plug-in receives it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Does the host's part: hands over the activity and params, then constructs the plug-in. */
    private CSSuperSDKUser start(String appId, String orientation, boolean granted) {
        Map<String, String> params = new HashMap<>();
        params.put("YL_APPID", appId);
        params.put("YL_APPKEY", "key");
        params.put("YL_ORIENTATION", orientation);
        // The host's init has to come before the plug-in is constructed, because construction
        // starts the plug-in's init and reports to the host.
        LYSDK.getInstance().init(activity, new SDKParams(params));
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        }
        return new CSSuperSDKUser(activity);
    }

    private CSSuperSDKUser loggedIn() {
        CSSuperSDKUser user = start("1", "1", true);
        user.login();
        return user;
    }

    /** What the host was told, in order. */
    private static List<String> host() {
        List<String> calls = new ArrayList<>();
        // Returns every line logged under the stub host's tag during this test, in order, so
        // assertions see both the content and the sequence.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LYSDK.host")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** A channel answer: calls the listener at the given argument index with the code. */
    private static Answer<Void> reply(int listenerIndex, int code) {
        return invocation -> {
            // The listener gets "msg" plus the code, so a failure text such as "msg211" can be
            // matched in the host's output.
            invocation.<SDKCallBackListener>getArgument(listenerIndex).callBack(code, "msg" + code);
            return null;
        };
    }

    private static PayParams payParams(int price, int buyNum, int roleLevel) {
        PayParams params = new PayParams();
        params.setPrice(price);
        params.setBuyNum(buyNum);
        params.setRoleLevel(roleLevel);
        // The order id carries the price, so the extInfo check can tell which request produced
        // which PayData.
        params.setOrderID("order-" + price);
        return params;
    }

    @Test
    public void initWithPermissionsGrantedReportsSuccessInPortrait() {
        start("1", "1", true);
        // YL_ORIENTATION "1" must map to portrait.
        assertEquals(List.of("onResult 1: init success"), host());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void orientationOtherThanOneIsLandscape() {
        // Any value other than "1" gives landscape; "0" is used here.
        start("1", "0", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void initWaitsForThePermissionResult() {
        start("1", "1", false);
        // Without grants, the plug-in's permission request uses code 1001, and the host hears
        // nothing until the result arrives through the registered activity callback.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(host().isEmpty());
        LYSDK.getInstance().getActivityCallback().onRequestPermissionResult(1001, PERMISSIONS, new int[]{0, 0});
        assertEquals(List.of("onResult 1: init success"), host());
    }

    @Test
    public void emptyAppIdGivesInitFail() {
        // The stub's initSDK answers 102 for an empty app id, and the plug-in is expected to
        // report code 2 with an "init fail" prefix.
        start("", "1", true);
        assertEquals(1, host().size());
        assertTrue(host().get(0).startsWith("onResult 2: init fail"));
    }

    @Test
    public void loginBeforeInitIsResumedByInit() {
        // Permissions are not granted here, yet the host should get exactly one line: a login
        // result with no init success before it.
        CSSuperSDKUser user = start("1", "1", false);
        user.login();
        assertEquals(1, host().size());
        assertTrue(host().get(0).startsWith("onLoginResult {\"token\":"));
    }

    @Test
    public void initFailWhileLoginWaitsGivesLoginFail() {
        // With an empty app id and a login waiting, the host should get only the login-fail code 5
        // carrying the init failure, and no code 2 line.
        CSSuperSDKUser user = start("", "1", false);
        user.login();
        assertEquals(1, host().size());
        assertTrue(host().get(0).startsWith("onResult 5: init fail"));
    }

    @Test
    public void activityEventsReachTheChannel() {
        start("1", "1", true);
        IActivityCallback callback = LYSDK.getInstance().getActivityCallback();
        Intent intent = new Intent("next");
        callback.onCreate();
        callback.onStart();
        callback.onResume();
        callback.onPause();
        callback.onStop();
        callback.onRestart();
        callback.onDestroy();
        callback.onNewIntent(intent);
        callback.onActivityResult(7, 8, intent);
        // Request code 9 is not the plug-in's 1001, so this result is expected to go to the
        // channel unchanged.
        callback.onRequestPermissionResult(9, PERMISSIONS, new int[]{0, 0});
        verify(channel).onCreate(activity);
        verify(channel).onStart(activity);
        verify(channel).onResume(activity);
        verify(channel).onPause(activity);
        verify(channel).onStop(activity);
        verify(channel).onRestart(activity);
        verify(channel).onDestroy(activity);
        verify(channel).onNewIntent(activity, intent);
        verify(channel).onActivityResult(activity, 7, 8, intent);
        // Mockito compares array arguments element by element, so fresh arrays with the same
        // values still match.
        verify(channel).onRequestPermissionsResult(activity, 9, PERMISSIONS, new int[]{0, 0});
    }

    @Test
    public void loginGivesTheTokenAndShowsTheFloatingButton() {
        loggedIn();
        assertEquals(2, host().size());
        // The stub's login token is a random UUID, 36 characters of hex digits and dashes, so the
        // plug-in must wrap it as JSON {"token":...}.
        assertTrue(host().get(1).matches("onLoginResult \\{\"token\":\"[0-9a-f-]{36}\"\\}"));
        verify(channel).showFloatingButton(activity);
    }

    @Test
    public void loginCancelAndFailureGiveResult5() throws Exception {
        CSSuperSDKUser user = start("1", "1", true);
        // This replaces the stub's login answer of 210. Code 212 must give "login cancel" and 211
        // "login failed :" plus the message, and neither may show the floating button.
        doAnswer(reply(1, 212)).when(channel).login(any(), any());
        user.login();
        doAnswer(reply(1, 211)).when(channel).login(any(), any());
        user.login();
        assertEquals(List.of("onResult 1: init success", "onResult 5: login cancel",
                "onResult 5: login failed :msg211"), host());
        verify(channel, never()).showFloatingButton(any());
    }

    @Test
    public void payBuildsTheChannelsPayDataAndReportsUnpaid() throws Exception {
        loggedIn();
        // Price 600 with buy count 0 and role level 0 should become 6.0 money, 1 product, and an
        // empty role level and product name.
        CSSuperSDKSDK.getInstance().pay(payParams(600, 0, 0));
        // Price 99 with buy count 3 and role level 35 should become 0.99 money, 3 products and
        // role level "35".
        CSSuperSDKSDK.getInstance().pay(payParams(99, 3, 35));
        ArgumentCaptor<PayData> sent = ArgumentCaptor.forClass(PayData.class);
        verify(channel, times(2)).pay(eq(activity), sent.capture(), any());
        PayData first = sent.getAllValues().get(0);
        assertEquals(6.0f, first.getMoney(), 0f);
        assertEquals(1, first.getProductCount());
        assertEquals("", first.getRoleLevel());
        assertEquals("", first.getProductName());
        assertEquals("order-600", first.getExtInfo());
        PayData second = sent.getAllValues().get(1);
        assertEquals(0.99f, second.getMoney(), 0.0001f);
        assertEquals(3, second.getProductCount());
        assertEquals("35", second.getRoleLevel());
        // Index 2 comes after the init and login lines. The stub's pay answers 222 "unpaid", which
        // the plug-in must report as code 11.
        assertEquals("onResult 11: sdk pay fail : unpaid", host().get(2));
    }

    @Test
    public void payPaidAndCancelResults() throws Exception {
        loggedIn();
        // Channel code 223 must give host code 10 (success) and 221 must give code 33 (cancel).
        // subList(2, 4) skips the init and login lines.
        doAnswer(reply(2, 223)).when(channel).pay(any(), any(), any());
        CSSuperSDKSDK.getInstance().pay(payParams(600, 1, 1));
        doAnswer(reply(2, 221)).when(channel).pay(any(), any(), any());
        CSSuperSDKSDK.getInstance().pay(payParams(600, 1, 1));
        assertEquals(List.of("onResult 10: sdk pay success", "onResult 33: sdk pay cancel"),
                host().subList(2, 4));
    }

    @Test
    public void payBeforeInitOrLoginSendsNothing() throws Exception {
        // This pay comes before any host init or plug-in construction, and the next one comes
        // after init but without a login; the channel must see neither.
        CSSuperSDKSDK.getInstance().pay(payParams(600, 1, 1));
        start("1", "1", true);
        CSSuperSDKSDK.getInstance().pay(payParams(600, 1, 1));
        verify(channel, never()).pay(any(), any(), any());
    }

    @Test
    public void roleReportMapsDataTypesAndDropsOthers() throws Exception {
        CSSuperSDKUser user = start("1", "1", true);
        // Data types 1 to 5 are sent, but only three reach the channel. In call order, type 2
        // gives upload type 3, type 3 gives 2 and type 4 gives 4, so types 1 and 5 are dropped.
        for (int type = 1; type <= 5; type++) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setRoleID("r" + type);
            user.submitExtraData(data);
        }
        ArgumentCaptor<GameRoleInfo> sent = ArgumentCaptor.forClass(GameRoleInfo.class);
        verify(channel, times(3)).reportGameRole(eq(activity), sent.capture(), any());
        assertEquals(3, sent.getAllValues().get(0).getUploadType());
        assertEquals(2, sent.getAllValues().get(1).getUploadType());
        assertEquals(4, sent.getAllValues().get(2).getUploadType());
        assertEquals("r2", sent.getAllValues().get(0).getRoleId());
    }

    @Test
    public void logoutTellsTheHostAndBlocksPay() throws Exception {
        CSSuperSDKUser user = loggedIn();
        user.logout();
        CSSuperSDKSDK.getInstance().pay(payParams(600, 1, 1));
        assertEquals(List.of("onLogout", "onResult 8: logout success"), host().subList(2, 4));
        // A size of exactly 4 shows that the pay after logout added no host line.
        assertEquals(4, host().size());
        verify(channel, never()).pay(any(), any(), any());
    }

    @Test
    public void failedLogoutGivesTheHostNothing() {
        CSSuperSDKUser user = start("1", "1", true);
        // Without a login the stub's token is null, so logoutSDK answers 272; the host must hear
        // nothing beyond init.
        user.logout();
        assertEquals(List.of("onResult 1: init success"), host());
    }

    @Test
    public void logoutStartedByTheChannelTellsTheHost() {
        start("1", "1", true);
        ArgumentCaptor<SDKCallBackListener> listener = ArgumentCaptor.forClass(SDKCallBackListener.class);
        // The plug-in must register its logout listener with the channel during start.
        verify(channel).setOnLogoutListener(listener.capture());
        listener.getValue().callBack(215, "");
        listener.getValue().callBack(216, "");
        // Three channel codes produce only two host pairs, and the second pair says "switch logout
        // success", so the plug-in acts on only two of these codes.
        listener.getValue().callBack(214, "");
        assertEquals(List.of("onResult 1: init success", "onLogout", "onResult 8: logout success",
                "onLogout", "onResult 8: switch logout success"), host());
    }

    @Test
    public void exitReportedByTheChannelTellsTheHost() {
        CSSuperSDKUser user = start("1", "1", true);
        // Channel code 241 must give the host onExit 36 followed by result 36. subList(1, 3) skips
        // the init line.
        doAnswer(reply(3, 241)).when(channel).exitGame(any(), anyInt(), any(), any());
        user.exit();
        assertEquals(List.of("onExit 36", "onResult 36: onExit"), host().subList(1, 3));
    }

    @Test
    public void exitShowsTheGamesDialogWhoseCancelReportsNothing() {
        CSSuperSDKUser user = start("1", "1", true);
        // The stub's exitGame answers 243, so the plug-in shows its own confirm dialog.
        user.exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the dialog is closed before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("onResult 1: init success"), host());
    }

    @Test
    public void ageCheckAsksTheChannelAndLogs261() throws Exception {
        start("1", "1", true);
        CSSuperSDKSDK.getInstance().doCheckAge();
        verify(channel).checkAge(eq(activity), any());
        // Only the first line under the channel's tag is checked, so any channel logging added to
        // start or init would shift it. The stub's checkAge answers 261 "adult".
        assertEquals("检查年龄段成功：msg=adult", ShadowLog.getLogsForTag(SdkManager.SboRanSdkTag).get(0).msg);
    }

    @Test
    public void supportedMethodsComeFromTheAdaptersList() {
        CSSuperSDKUser user = start("1", "1", true);
        for (String name : new String[]{"login", "exit", "logout", "submitExtraData"}) {
            assertTrue(name, user.isSupportMethod(name));
        }
        // Names outside the plug-in's list must be refused, even ones the host framework defines.
        assertFalse(user.isSupportMethod("switchLogin"));
        assertFalse(user.isSupportMethod("showAccountCenter"));
    }
}
