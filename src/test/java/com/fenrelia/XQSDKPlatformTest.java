/*
 * Checks the running platform end to end through KYPlatform under Robolectric. Each test starts
 * MainActivity and the SDK's server, calls platform methods by name, and reads the numbered
 * callbacks, which the receiver collects as code:data strings. MiCommplatform's static answers
 * steer login and exit, and its log under its TAG records each order that reached its pay.
 * Background requests answer on the main looper, so await idles it until the expected callback or
 * order appears.
 */
package com.fenrelia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class XQSDKPlatformTest {

    /**
     * A setPlayerInfo report as the game sends it: server s1, role r100, 500 diamonds, nick Hero,
     * level 12, VIP 3 and guild Guild, with totals of 1000 recharged and 400 spent at [13] and
     * [14].
     */
    private static final String[] PLAYER = {"sendData", "setPlayerInfo", "s1", "Server One", "r100", "500",
            "Hero", "12", "3", "Guild", "1700000000", "1700000500", "", "1000", "400"};

    private final List<String> results = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        KYPlatform.setReceiver((code, data) -> results.add(code + ":" + data));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server listens at the address in msdk.properties; a null app key is enough to read
        // it.
        SdkServer.start(new InitBean(activity, null).getServer());
    }

    @After
    public void resetXiaomi() {
        // MiCommplatform's answers are static, so the exit answer that one test sets to 0 is put
        // back to 10001 before the next test.
        MiCommplatform.answerExit(10001);
    }

    /** Idles the main looper until found answers, as the app's own looper would run. */
    private <T> T await(Supplier<T> found) throws InterruptedException {
        // Waits up to about 10 seconds: 1000 rounds of idling plus a 10 ms sleep for background
        // threads.
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        fail("no answer; callbacks: " + results);
        return null;
    }

    /** The data of the first callback with code, taken from those heard. */
    private String callback(int code) throws InterruptedException {
        return await(() -> {
            for (String result : results) {
                if (result.startsWith(code + ":")) {
                    // Returns right after removing, so the loop never continues over the changed
                    // list. A second callback with the same code stays for the next call.
                    results.remove(result);
                    return result.substring(result.indexOf(':') + 1);
                }
            }
            return null;
        });
    }

    private void init() throws InterruptedException {
        KYPlatform.call("initSDK");
        callback(141);
    }

    private Map<String, String> login(String method) throws InterruptedException {
        KYPlatform.call(method);
        Map<String, String> values = new HashMap<>();
        // The 143 data is key=value pairs joined by &; splitting at the first = keeps any = inside
        // a value.
        for (String pair : callback(143).split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(keyValue[0], keyValue[1]);
        }
        return values;
    }

    /** The orders that reached Xiaomi's pay, as it logged them. */
    private List<String> xiaomiOrders() {
        List<String> orders = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MiCommplatform.TAG)) {
            orders.add(item.msg);
        }
        return orders;
    }

    private String payAndAwaitOrder() throws InterruptedException {
        int before = xiaomiOrders().size();
        KYPlatform.call("showPayPage", "s1", "r100", "", "Hero", "", "", "6.9", "Gems", "60", "G1001");
        // Only an order logged after the call counts, so orders from earlier pays in the same test
        // are skipped.
        return await(() -> xiaomiOrders().size() > before ? xiaomiOrders().get(before) : null);
    }

    @Test
    public void startedActivityInitsTheSdk() throws Exception {
        init();
    }

    @Test
    public void getValueAndServerList() throws Exception {
        // getValue needs no init; both an absent name and an unknown name answer "".
        assertEquals("37", KYPlatform.call("getValue", "sdk_id"));
        assertEquals("1.0.0", KYPlatform.call("getValue", "sh_ver"));
        assertEquals("", KYPlatform.call("getValue"));
        assertEquals("", KYPlatform.call("getValue", "unknown"));
        KYPlatform.call("chkServerlist");
        assertEquals("1", callback(186));
    }

    @Test
    public void loginGivesTheServersAccount() throws Exception {
        init();
        Map<String, String> first = login("showLogin");
        assertEquals("20371", first.get("gid"));
        assertTrue(first.get("pid").matches("\\d+"));
        assertEquals("37", first.get("sdk_id"));
        assertEquals("3701", first.get("gcid"));
        assertEquals("3701", first.get("kcid"));
        assertEquals("1.0.0", first.get("sh_ver"));
        assertEquals("1007", first.get("ky_id"));
        // getValue must return the same pid, gid and token that the login callback carried.
        assertEquals(first.get("pid"), KYPlatform.call("getValue", "pid"));
        assertEquals("20371", KYPlatform.call("getValue", "gid"));
        assertEquals(first.get("token"), KYPlatform.call("getValue", "comsdk_token"));
        assertEquals("3701", KYPlatform.call("getValue", "gcid"));

        Map<String, String> second = login("showLogin");
        // A second login keeps the account but gets a fresh token.
        assertEquals(first.get("pid"), second.get("pid"));
        assertNotEquals(first.get("token"), second.get("token"));
    }

    @Test
    public void cancelledLoginAndServerDownFail() throws Exception {
        init();
        // A refused channel login and an unreachable server must both end in callback 144.
        MiCommplatform.answerNextLogin(-12);
        KYPlatform.call("showLogin");
        callback(144);

        SdkServer.stop();
        KYPlatform.call("showLogin");
        callback(144);
    }

    @Test
    public void loginOutThenShowLoginChangesAccount() throws Exception {
        init();
        login("showLogin");
        KYPlatform.call("loginOut");
        // loginOut must answer with an empty 149 callback.
        assertEquals("", callback(149));
        assertEquals("20371", login("showLogin").get("gid"));
        // print logs under BasePlatform only in debug, so this check also needs isDebug() to be
        // true.
        assertTrue(ShadowLog.getLogsForTag("BasePlatform").stream()
                .anyMatch(item -> item.msg.startsWith("###login_changeAccount1:")));
        login("enterUserCenter");
    }

    @Test
    public void exitDialogConfirmsOnlyXiaomisExit() throws Exception {
        init();
        // Without answerExit(0), pressback gives 156; after it, pressback gives 158.
        KYPlatform.call("pressback");
        callback(156);
        MiCommplatform.answerExit(0);
        KYPlatform.call("pressback");
        callback(158);
    }

    @Test
    public void reportedRoleAndServersOrderReachXiaomisPay() throws Exception {
        init();
        login("showLogin");
        KYPlatform.call(PLAYER);
        KYPlatform.call("sendData", "createRole");
        String order = payAndAwaitOrder();
        // Extracts the SDK order id that the server gave, which must start with M.
        String moid = order.replaceAll(".*cpOrderId=(\\S+).*", "$1");
        assertTrue(moid, moid.startsWith("M"));
        // The same id must also travel as cpUserInfo, followed by amount=6.
        assertTrue(order, order.contains("cpUserInfo=" + moid + " amount=6 "));
        for (String extra : new String[] {"balance=500", "vip=3", "lv=12", "partyName=Guild", "roleName=Hero",
                "roleId=r100", "serverName=Server One"}) {
            assertTrue(order, order.contains(extra));
        }

        // A second report with 900 diamonds and [13] at 0 must still leave balance=500 on the next
        // order, and that order must carry a new cpOrderId.
        String[] noTotals = PLAYER.clone();
        noTotals[5] = "900";
        noTotals[13] = "0";
        KYPlatform.call(noTotals);
        KYPlatform.call("sendData", "createRole");
        String second = payAndAwaitOrder();
        assertTrue(second, second.contains("balance=500"));
        assertTrue(second, !second.contains("cpOrderId=" + moid + " "));
    }

    @Test
    public void unpaidRefusedOrUnreachableOrderFails() throws Exception {
        init();
        login("showLogin");
        List<String> failures = new ArrayList<>();
        SQResultListener listener = new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                failures.add("success");
            }

            @Override
            public void onFailture(int code, String msg) {
                failures.add(code + ":" + msg);
            }
        };
        Supplier<String> failure = () -> failures.isEmpty() ? null : failures.remove(0);
        BelvaZoCore core = BelvaZoCore.getInstance();
        // Calls the core's pay directly, so the listener sees the raw 203 failures.
        core.pay(activity, "G1", "60Gems", "Gems", "s1", "Server One", "G1", "r100", "Hero", 12, 6f, 10, listener);
        // This order reaches MiCommplatform's pay and is logged once, yet the listener still hears
        // a 203 failure.
        assertTrue(await(failure).startsWith("203:"));
        assertEquals(1, xiaomiOrders().size());

        core.pay(activity, "", "60Gems", "Gems", "s1", "Server One", "", "r100", "Hero", 12, 6f, 10, listener);
        // An empty orderId is refused by the server with this message, and no pay is opened.
        assertEquals("203:orderId and amount are required", await(failure));
        SdkServer.stop();
        core.pay(activity, "G2", "60Gems", "Gems", "s1", "Server One", "G2", "r100", "Hero", 12, 6f, 10, listener);
        assertTrue(await(failure).startsWith("203:"));
        // With the server stopped the request fails, and no further order reaches MiCommplatform.
        assertEquals(1, xiaomiOrders().size());
    }
}
