/*
 * Drives the app the way a game would, as a walkthrough that prints rather than checks. It starts
 * MainActivity under Robolectric and the SDK's server, then calls each platform method by name
 * through KYPlatform in a fixed order: init, values, login, role report, pay, logout and back.
 * After each call it idles the main looper, so queued answers reach the receiver, which prints
 * them.
 */
package com.fenrelia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: starts the app under Robolectric with the SDK's server stand-in, and does the
 * game's part, printing each answer and callback. Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        KYPlatform.setReceiver((code, data) -> System.out.println("callback " + code + " \"" + data + "\""));
        // setup() runs onCreate through onResume, so KYPlatform.start has made the platform before
        // the first call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null app key is enough to read the server address from msdk.properties.
        SdkServer.start(new InitBean(activity, null).getServer());

        call("initSDK");
        call("getValue", "sdk_id");
        call("getValue", "sh_ver");
        call("getValue");
        call("chkServerlist");
        call("showLogin");
        call("getValue", "pid");
        call("getValue", "comsdk_token");
        call("sendData", "setPlayerInfo", "s1", "Server One", "r100", "500", "Hero", "12", "3", "Guild",
                "1700000000", "1700000500", "", "1000", "400");
        call("sendData", "createRole");
        call("showPayPage", "s1", "r100", "", "Hero", "", "", "6.9", "Gems", "60", "G1001");
        call("loginOut");
        call("showLogin");
        call("pressback");
        SdkServer.stop();
    }

    /** Calls the platform as the game does, then lets the app's main looper run for a while. */
    private static void call(String... params) throws InterruptedException {
        System.out.println("> " + String.join(" ", params) + " -> \"" + KYPlatform.call(params) + "\"");
        // Each call gets about half a second: 50 rounds of idling plus a 10 ms sleep, which lets
        // background requests finish.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
