/*
 * Base of the channel platforms that the game drives through KYPlatform. Any public method taking
 * String[] can be called by name from the game, and its params keep the method name at index 0.
 * The methods that aren't abstract default to returning "" or doing nothing, and the lifecycle
 * hooks are empty for subclasses to fill. _app is set by KYPlatform.start only after construction,
 * so constructors can't use it.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * The abstract base of the channel platforms. The game reaches a platform through KYPlatform,
 * and the start Activity hands it every lifecycle event.
 */
public abstract class BasePlatform {

    protected Activity _app;

    // The role as the last setPlayerInfo reported it (see sendData).
    protected String serverId = "";
    protected String serverName = "";
    protected String roleId = "";
    protected String nick = "";
    /**
     * Stays "0" until the first setPlayerInfo.
     */
    protected String level = "0";
    protected String registerTime = "";
    protected String levelUpTime = "";
    protected String uniteName = "";
    protected String vipLevel = "";

    public abstract int getSDKId();

    public abstract Boolean isDebug();

    public abstract String getSdkSuffix(String[] params);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public String initSDK(String[] params) {
        return "";
    }

    public String showLogin(String[] params) {
        return "";
    }

    public abstract void pressback(String[] params);

    public abstract String hasLoginOut(String[] params);

    public String loginOut(String[] params) {
        return "";
    }

    public abstract String hasUserCenter(String[] params);

    public abstract String enterUserCenter(String[] params);

    /**
     * setPlayerInfo: [2] serverId, [3] serverName, [4] roleId, [5] diamonds, [6] nick, [7] level,
     * [8] vipLevel, [9] uniteName, [10] registerTime, [11] levelUpTime, [13] total recharged,
     * [14] total spent. The role fields are kept here; the channel platform reads the rest.
     */
    public String sendData(String[] params) {
        // Needs at least 12 entries; shorter setPlayerInfo calls leave the role unchanged. For
        // example, the params s1, Server One, r100, 500, Hero, 12, 3, Guild set serverId s1,
        // roleId r100, nick Hero, level 12 and vipLevel 3. Entries [5], [12] and later are not
        // kept here.
        if (params.length > 11 && params[1].equals("setPlayerInfo")) {
            serverId = params[2];
            serverName = params[3];
            roleId = params[4];
            nick = params[6];
            level = params[7];
            vipLevel = params[8];
            uniteName = params[9];
            registerTime = params[10];
            levelUpTime = params[11];
        }
        return "";
    }

    public String showPayPage(String[] params) {
        return "";
    }

    public abstract String chkServerlist(String[] params);

    public String getValue(String[] names) {
        return "";
    }

    public void print(String msg) {
        // Logs under tag BasePlatform only while isDebug() is true.
        if (isDebug()) {
            Log.d("BasePlatform", msg);
        }
    }

    public String getVersionName() {
        try {
            // Gives "" where the package manager doesn't know the app's own package.
            return _app.getPackageManager().getPackageInfo(_app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getFenreliaId() {
        // A missing asset or an empty first line gives "", which parseInt rejects with
        // NumberFormatException.
        return Integer.parseInt(Utils.getTxt("fenreliaId.txt"));
    }

    /** The device id, or "" where the app may not read it. */
    public String getImei() {
        try {
            String id = ((TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
