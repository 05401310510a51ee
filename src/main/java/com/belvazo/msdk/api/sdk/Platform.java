/*
 * Base of a channel platform: the subclass supplies its own init, login and pay, while this class
 * does the SDK server's part. Its constructor publishes the settings as the static init, which
 * every MRequestManager request reads, and then calls initPlatform. pay asks the server for the
 * SDK's order through requestManager, which this class never assigns, so a subclass must set it
 * first. The answer's moid and data are then passed on to payPlatform. Server answers go through
 * accepted, which either returns the parsed object or reports failure 203 to the listener.
 */
package com.belvazo.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel platform of the SDK: BelvaZoCore hands each call to the current one. The server's
 * answers are JSON objects whose "code" is 0 for success; otherwise "msg" says why.
 */
public abstract class Platform {

    /** The settings of the running SDK. */
    public static InitBean init;

    protected Context context;
    protected SQResultListener initListener;
    protected MRequestManager requestManager;
    protected SQResultListener listener;
    protected boolean upingData25g;
    /** The role as last created, upgraded or reported. */
    protected HashMap<String, String> userMap = new HashMap<>();

    public Platform(Context context, InitBean initBean, SQResultListener initListener) {
        this.context = context;
        // Static, so the last platform constructed sets the settings that every request uses.
        Platform.init = initBean;
        this.initListener = initListener;
        // Runs before the subclass's own field initializers, so initPlatform must not rely on
        // them.
        initPlatform();
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SQResultListener loginListener);

    protected abstract void payPlatform(Context ctx, String dorderId, String dproductId,
            String dcpOrderId, String dserverId, String dserverName,
            String dremark, String droleId, String droleName, int drolelevel,
            float dpayTotal, int dmoneyName, String moid, String data,
            SQResultListener payListener);

    public void login(Context context, SQResultListener listener) {
        loginPlatform(listener);
    }

    public void changeAccount(Context ctx, SQResultListener listener) {
    }

    public void logout(Context ctx, SQResultListener listener) {
    }

    public void showExitDailog(Context cxt, SQResultListener sqResultListener) {
    }

    public void setSwitchAccountListener(SQResultListener swListener) {
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to it show here.
     */
    public void submitRoleInfo(HashMap<String, String> infos) {
        this.userMap = infos;
    }

    public void creatRoleInfo(HashMap<String, String> infos) {
        this.userMap = infos;
    }

    public void upgradeRoleInfo(HashMap<String, String> infos) {
        this.userMap = infos;
    }

    /**
     * Gets the SDK's order for a purchase from the server, then opens the channel's pay with it.
     * Where the server refuses or can't be reached, the listener hears onFailture(203, why).
     */
    public void pay(final Context ctx, final String orderId, final String payInfo, final String productName,
            final String serverId, final String serverName, final String remark, final String roleId,
            final String roleName, final int level, final float amount, final int ratio,
            final SQResultListener payListener) {
        // Numbers become strings: level 12, amount 6f and ratio 10 go as 12, 6.0 and 10.
        HashMap<String, String> order = new HashMap<>();
        order.put("orderId", orderId);
        order.put("payInfo", payInfo);
        order.put("productName", productName);
        order.put("serverId", serverId);
        order.put("serverName", serverName);
        order.put("remark", remark);
        order.put("roleId", roleId);
        order.put("roleName", roleName);
        order.put("level", String.valueOf(level));
        order.put("amount", String.valueOf(amount));
        order.put("ratio", String.valueOf(ratio));
        // Passing true shows a wait dialog until the server answers.
        requestManager.orderRequest(order, new MRequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                JSONObject answer = accepted(content, payListener);
                if (answer != null) {
                    // moid and data are "" where the answer lacks them.
                    payPlatform(ctx, orderId, payInfo, productName, serverId, serverName, remark, roleId,
                            roleName, level, amount, ratio, answer.optString("moid"), answer.optString("data"),
                            payListener);
                }
            }

            @Override
            public void onRequestError(String errorMsg) {
                // Network and HTTP errors use the same code 203 as a refusal, so the listener
                // can't tell them apart by code.
                payListener.onFailture(203, errorMsg);
            }
        }, true);
    }

    /** Hands the server's account answer to listener: pid, gid and token, or why it refused. */
    public void loginSuccessCallBack(String content, SQResultListener listener) {
        // A refusal or an unparsable answer has already been reported to listener here, so nothing
        // more is done.
        JSONObject answer = accepted(content, listener);
        if (answer != null) {
            Bundle bundle = new Bundle();
            // Missing fields become "" in the bundle.
            bundle.putString("pid", answer.optString("pid"));
            bundle.putString("gid", answer.optString("gid"));
            bundle.putString("token", answer.optString("token"));
            listener.onSuccess(bundle);
        }
    }

    /** The server's answer where it succeeded; else null, once listener has heard why. */
    private static JSONObject accepted(String content, SQResultListener listener) {
        try {
            JSONObject answer = new JSONObject(content);
            // A missing code reads as -1, which is a failure. For example, {"code":1,"msg":"busy"}
            // gives onFailture(203, "busy"), and a missing msg gives "".
            if (answer.optInt("code", -1) == 0) {
                return answer;
            }
            listener.onFailture(203, answer.optString("msg"));
        } catch (JSONException e) {
            // Text that isn't a JSON object is reported with the parser's message.
            listener.onFailture(203, e.getMessage());
        }
        return null;
    }

    public String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
}
