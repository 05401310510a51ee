/*
 * Owns the platform for the Activity's lifetime. onCreate creates it through KYPlatform.start, and
 * every later lifecycle and result event goes to it after the framework's own handling.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The start that Android calls: creates the platform and hands it every lifecycle event. */
public class MainActivity extends Activity {

    private BasePlatform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since every other override calls platform without a null check;
        // onCreate always runs before them.
        platform = KYPlatform.start(this);
        // savedInstanceState is null on a first start.
        platform.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }
}
