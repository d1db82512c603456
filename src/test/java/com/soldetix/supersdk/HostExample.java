/*
 * The start: plays the LYSDK host's part under Robolectric (Android's host here) and runs each job
 * of the plug-in once, streaming the log of what the host and the channel received to stdout.
 * Run with: mvn -q test -Dtest=HostExample
 */
package com.soldetix.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.IActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("YL_APPID", "10001");
        params.put("YL_APPKEY", "example-app-key");
        params.put("YL_ORIENTATION", "1");
        LYSDK.getInstance().init(activity, new SDKParams(params));

        CSSuperSDKUser user = new CSSuperSDKUser(activity);
        // The host activity grants the requested permissions and passes the result on.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        IActivityCallback callback = LYSDK.getInstance().getActivityCallback();
        callback.onRequestPermissionResult(1001, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        callback.onResume();

        user.login();
        PayParams payParams = new PayParams();
        payParams.setPrice(600);
        payParams.setBuyNum(0);
        payParams.setRoleLevel(0);
        payParams.setOrderID("order-0001");
        CSSuperSDKSDK.getInstance().pay(payParams);
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("role-1");
        role.setRoleName("hero");
        user.submitExtraData(role);
        CSSuperSDKSDK.getInstance().doCheckAge();
        user.logout();
        user.exit();
        System.out.println("exit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
