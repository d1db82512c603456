/* Stand-in for the LYSDK host framework's activity callback: the game activity's events, passed to a plug-in. */
package com.ly.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityCallback {

    void onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] results);
}
