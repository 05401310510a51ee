/*
 * Keeps one SDK core per process and forwards every game call and Activity lifecycle event to the
 * channel platform that init creates. Until init has run, platform is null and every forwarded
 * call does nothing, so its listener never hears back. init reads the SDK settings through
 * InitBean and builds a Mi platform. The Platform constructor stores those settings in the static
 * Platform.init, which every server request reads, so init must come before login or pay.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.sdk.Mi;
import com.belvazo.msdk.api.sdk.Platform;

import java.util.HashMap;

/** The SDK's core: hands each call to the current channel platform, once init has made one. */
public class BelvaZoCore {

    private static final BelvaZoCore INSTANCE = new BelvaZoCore();

    /**
     * Null before init; each init replaces it with a new platform.
     */
    private Platform platform;
    private SQResultListener backToGameLoginListener;

    private BelvaZoCore() {
    }

    public static BelvaZoCore getInstance() {
        return INSTANCE;
    }

    public static void sendLog(String msg) {
        Log.d("BelvaZoCore", msg);
    }

    /** Reads the SDK's settings and creates the channel platform, which reports to listener. */
    public void init(Context context, String appKey, SQResultListener listener) {
        // If msdk.properties can't be read, InitBean throws IllegalStateException before the
        // assignment, so the previous platform, or null, stays.
        platform = new Mi(context, new InitBean(context, appKey), listener);
    }

    /**
     * Called before init, the listener is dropped rather than kept for later.
     */
    public void setSwitchAccountListener(SQResultListener listener) {
        if (platform != null) {
            platform.setSwitchAccountListener(listener);
        }
    }

    /** Kept for a channel that sends the player back to the game's login; Mi never does. */
    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameLoginListener = listener;
    }

    public void login(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.login(context, listener);
        }
    }

    public void changeAccount(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.changeAccount(context, listener);
        }
    }

    public void showExitDailog(Context context, SQResultListener listener) {
        if (platform != null) {
            platform.showExitDailog(context, listener);
        }
    }

    public void submitRoleInfo(HashMap<String, String> infos) {
        if (platform != null) {
            platform.submitRoleInfo(infos);
        }
    }

    public void creatRoleInfo(HashMap<String, String> infos) {
        if (platform != null) {
            platform.creatRoleInfo(infos);
        }
    }

    public void upgradeRoleInfo(HashMap<String, String> infos) {
        if (platform != null) {
            platform.upgradeRoleInfo(infos);
        }
    }

    /**
     * Every argument goes to the platform unchanged; with no platform, listener never hears
     * anything.
     */
    public void pay(Context context, String orderId, String payInfo, String productName, String serverId,
            String serverName, String remark, String roleId, String roleName, int level, float amount,
            int ratio, SQResultListener listener) {
        if (platform != null) {
            platform.pay(context, orderId, payInfo, productName, serverId, serverName, remark, roleId, roleName,
                    level, amount, ratio, listener);
        }
    }

    /**
     * Lifecycle and result events are forwarded the same way and are ignored before init.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (platform != null) {
            platform.onStart();
        }
    }

    public void onRestart() {
        if (platform != null) {
            platform.onRestart();
        }
    }

    public void onResume() {
        if (platform != null) {
            platform.onResume();
        }
    }

    public void onPause() {
        if (platform != null) {
            platform.onPause();
        }
    }

    public void onStop() {
        if (platform != null) {
            platform.onStop();
        }
    }

    public void onDestroy() {
        if (platform != null) {
            platform.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (platform != null) {
            platform.onNewIntent(intent);
        }
    }
}
