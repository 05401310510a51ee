// Stand-in for Xiaomi's game-center SDK, com.xiaomi.gamecenter.sdk (sign-in and billing), which no
// registry here serves. It shows no UI: login signs in this device's one account with a new
// session, exit is confirmed, and pay is logged and answered unpaid. A test's own call may set
// what the next login and the exit answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {

    public static final String TAG = "MiCommplatform";
    /** Pay failed: the stand-in takes no money. */
    private static final int PAY_FAILED = -18003;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private static int nextLoginCode = 0;
    private static int exitCode = 10001;

    private final long uid = 1 + new Random().nextInt(Integer.MAX_VALUE);

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** For tests: the code that the next login answers instead of 0 (-12 cancel, -102 failure). */
    public static void answerNextLogin(int code) {
        nextLoginCode = code;
    }

    /** For tests: the code that exit answers (10001 confirms it). */
    public static void answerExit(int code) {
        exitCode = code;
    }

    /**
     * The listener runs on the caller's thread before miLogin returns, whereas Xiaomi's SDK
     * answers later, once its own sign-in flow ends.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid, UUID.randomUUID().toString()) : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo);
        listener.finishPayProcess(PAY_FAILED);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
